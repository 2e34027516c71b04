package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.startLoggedIn
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J42: a past order's details, and "Order again" fills the cart from it and opens the shop. */
class ReorderJobTest : JobTest() {

    @Test
    fun orderAgainFillsTheCartAndOpensTheShop() {
        startLoggedIn()
        tap(R.id.order_history_button)
        tap("Pizzeria Roma")
        shown("Margherita")
        shown("Large (40 cm)")
        shown("Njegoševa 20")

        tap(R.id.addToCartBtn)
        assertTrue(top is ShopActivity)
        assertTrue(server.requests().any { it.startsWith("GET /order/reorder/9001") })
        assertEquals(listOf("P1", "D1"), CartManager.getInstance().products.map { it.productId })
    }
}
