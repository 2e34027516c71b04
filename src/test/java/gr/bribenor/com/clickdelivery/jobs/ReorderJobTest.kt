package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.fromAccountMenu
import gr.bribenor.com.clickdelivery.startLoggedIn
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** A past order's details; "Order again", once the address is picked, fills the cart from it and opens the shop with its cart. */
class ReorderJobTest : JobTest() {

    @Test
    fun orderAgainFillsTheCartAndOpensTheShop() {
        startLoggedIn()
        fromAccountMenu("My orders")
        tap("Pizzeria Roma")
        shown("Margherita")
        shown("Large (40 cm)")
        shown("Njegoševa 20")

        tap(R.id.addToCartBtn)
        tap("Njegoševa 20")
        assertTrue(top is CheckoutActivity)
        assertTrue(server.requests().any { it.startsWith("GET /order/reorder/9001") })
        assertEquals(listOf("P1", "D1"), CartManager.getInstance().products.map { it.productId })
    }
}
