package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.startLoggedIn
import gr.bribenor.com.clickdelivery.placeOrder
import gr.bribenor.com.clickdelivery.presentation.ui.order.completed.OrderCompletedActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** J40: an order just placed shows its confirmation, which follows the order's tracking state; back returns. */
class OrderTrackingJobTest : JobTest() {

    @Test
    fun theConfirmationFollowsTheOrder() {
        startLoggedIn()
        val id = placeOrder()
        tap(R.id.order_history_button)
        tap("Burger House")
        assertTrue(top is OrderCompletedActivity)
        shown("Order received")
        shown("Classic burger")
        shown("Total")
        assertTrue(server.requests().any { it.startsWith("GET /v3/user/orders/tracking?order_id=$id") })

        back()
        shown("My orders")
    }
}
