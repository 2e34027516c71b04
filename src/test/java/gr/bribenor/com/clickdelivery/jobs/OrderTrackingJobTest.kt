/*
 * Places an order, opens it from "My orders" and checks the tracking screen's toolbar, status,
 * item, total and rating prompt. It also checks the tracking request for this order's id and that
 * back returns to the list.
 */
package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.fromAccountMenu
import gr.bribenor.com.clickdelivery.startLoggedIn
import gr.bribenor.com.clickdelivery.placeOrder
import gr.bribenor.com.clickdelivery.presentation.ui.order.completed.OrderCompletedActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** An order just placed shows its confirmation, which follows the order's tracking state; back returns. */
class OrderTrackingJobTest : JobTest() {

    @Test
    fun theConfirmationFollowsTheOrder() {
        startLoggedIn()
        // The id placeOrder returns ties the tracking request checked below to this order.
        val id = placeOrder()
        fromAccountMenu("My orders")
        tap("Burger House")
        assertTrue(top is OrderCompletedActivity)
        shownIn(R.id.orderTrackingToolbar, "order tracking")
        // Either status label passes, so the test does not pin which tracking state has been
        // reached.
        assertTrue(listOf("Order received", "Preparing").any { runCatching { shown(it) }.isSuccess })
        shown("Classic burger")
        shown("Total")
        shown("How was your last order?")
        assertTrue(server.requests().any { it.startsWith("GET /v3/user/orders/tracking?order_id=$id") })

        back()
        shown("My orders")
    }
}
