package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The charity row opens its consent sheet; the donation is shown in the cart and reaches the order. */
class CharityJobTest : JobTest() {

    @Test
    fun aDonationReachesTheOrder() {
        toCheckout()
        tap(R.id.csrItemContainer)
        shown("Food bank")
        tap("5 RSD")
        shown("Donation")
        tap(R.id.checkoutPanelButtonSubmitCart)
        val order = lastOrder()
        assertEquals(5.0, order.getAsJsonObject("cart").getAsJsonObject("csr")["amount"].asDouble, 0.001)
    }
}
