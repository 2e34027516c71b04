/*
 * Submits the cart from checkout and checks that the completed screen opens and that the newest
 * order's first product is P2.
 */
package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Submit places the order with the stand-in and opens the confirmation. */
class PlaceOrderJobTest : JobTest() {

    @Test
    fun submitPlacesTheOrder() {
        toCheckout()
        val screen = tap(R.id.checkoutPanelButtonSubmitCart)
        assertEquals("OrderCompletedActivity", screen.javaClass.simpleName)
        val order = lastOrder()
        // The order JSON is read through cart, then products, its first entry, then product_id.
        assertEquals("P2", order.getAsJsonObject("cart").getAsJsonArray("products")[0].asJsonObject["product_id"].asString)
    }
}
