package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.fromAccountMenu
import gr.bribenor.com.clickdelivery.startLoggedIn
import gr.bribenor.com.clickdelivery.placeOrder
import gr.bribenor.com.clickdelivery.presentation.ui.order.completed.OrderCompletedActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** The history lists the user's orders; an open order opens its tracking. */
class OrderHistoryJobTest : JobTest() {

    @Test
    fun historyListsTheOrdersAndAnOpenOneOpensItsTracking() {
        startLoggedIn()
        placeOrder()
        repeat(10) { placeOrder() } // twelve orders: the seeded one is the twelfth, on the second page of ten
        fromAccountMenu("My orders")
        shown("Active orders")
        shown("Past orders")
        assertTrue(listOf("List", "Grid").none { runCatching { shown(it) }.isSuccess }) // the section headers show no layout tabs
        scrollTo(R.id.list, "Pizzeria Roma")
        shown("Pizzeria Roma")
        shown("1 x Margherita, 2 x Cola 0.5 l")
        shown("2 x Classic burger")

        tap("Burger House")
        assertTrue(top is OrderCompletedActivity)
        assertTrue(server.requests().any { it.startsWith("GET /user/orders/history?") })
    }
}
