/*
 * Orders two burgers through checkout, waits on the app's clock until the order is accepted, then
 * cancels it through the confirm dialog. It checks the cancel request for the order's id, the
 * cancelled flag in the server state, the rejected status view and the way back to the shop list.
 */
package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsActivity
import gr.bribenor.com.clickdelivery.presentation.ui.order.completed.OrderCompletedActivity
import gr.bribenor.com.clickdelivery.untilClock
import org.junit.Assert.assertTrue
import org.junit.Test

/** An order from a shop that doesn't deliver itself, placed through checkout: the "sent" state, then cancel through the stand-in. */
class OrderCancelJobTest : JobTest() {

    @Test
    fun anOrderJustPlacedCanBeCancelled() {
        toShopList()
        tap(scrollTo(R.id.recyclerView, "Burger House"))
        tap(scrollTo(R.id.menuList, "Classic burger"))
        tap(R.id.quantityViewIncrement)
        tap(R.id.quantityViewAddToCart)
        tap(R.id.restaurantPanelButtonCartInfoView)
        tap(R.id.checkoutPanelButtonSubmitCart)
        // Submitting opens the completed screen in its sent state, before any acceptance.
        assertTrue(top is OrderCompletedActivity)
        shown("Your order was sent")
        shown("Waiting for the shop to accept it.")

        untilClock { find(R.id.cancelOrderDefaultCancelButton).isShown } // accepted after 10 s
        shown("You can cancel your order within 2 minutes.")
        tap(R.id.cancelOrderDefaultCancelButton)
        shown("Do you really want to cancel your order from Burger House?")
        tap(R.id.cancelOrderConfirmAcceptButton)
        // The last order is read after the confirm tap so that it carries the cancellation, and
        // its id builds the expected request path.
        val order = lastOrder()
        assertTrue(server.requests().any { it.startsWith("GET /v2/order/${order["id"].asLong}/cancel") })
        assertTrue(order["cancelled"].asBoolean)
        assertTrue(find(R.id.includeOrderStatusRejected).isShown)
        assertTrue(!find(R.id.cancelOrderView).isShown) // its buttons went with the accepted state

        tap("Back to shops")
        assertTrue(top is ExploreShopsActivity)
    }
}
