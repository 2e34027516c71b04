package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J32: the checkout shows the cart that the shop filled; an unknown coupon is refused with the server's message, a valid one is shown. */
class CheckoutJobTest : JobTest() {

    @Test
    fun theCartIsShownAndACouponApplies() {
        toCheckout()
        shown("Capricciosa")
        until { find(R.id.couponBtn).isShown }
        tap(R.id.couponBtn)
        type(R.id.couponInput, "NOPE")
        tap(R.id.couponSubmitBtn)
        shown("This coupon does not exist.")
        type(R.id.couponInput, "WELCOME5")
        tap(R.id.couponSubmitBtn)
        shown("WELCOME5")
        assertTrue(server.requests().any { it.startsWith("GET /coupons/validate?coupon=WELCOME5") })
    }
}
