package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J39: PayPal from checkout with no linked account: the empty list offers to link one, which asks how to pay. */
class PayPalJobTest : JobTest() {

    @Test
    fun anEmptyListOffersToLinkAnAccount() {
        toCheckout()
        tap(R.id.paymentMethodBtn)
        tap("PayPal")
        shown("You have no saved PayPal accounts.")
        tap("Add PayPal account")
        shown("Link PayPal account")
        shown("Pay once with PayPal")
        assertTrue(server.requests().any { it.startsWith("GET /ext/paypal/methods") })
    }
}
