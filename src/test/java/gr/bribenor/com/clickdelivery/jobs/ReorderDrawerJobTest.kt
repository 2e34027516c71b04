package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.startLoggedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** In a shop, a previous order's card opens the reorder sheet with its items; the chosen ones go to the cart. */
class ReorderDrawerJobTest : JobTest() {

    @Test
    fun aPreviousOrdersChosenItemsGoToTheCart() {
        allowLocation()
        startLoggedIn()
        tap("Pizzeria Roma") // home's previous orders
        tap(scrollTo(R.id.menuList, "1x Margherita"))
        shownIn(R.id.list, "Margherita")
        tap(shownIn(R.id.list, "Cola 0.5 l")) // unticked
        tap(R.id.add_button)

        assertEquals(listOf("P1"), CartManager.getInstance().products.map { it.productId })
        assertTrue(server.requests().any { it.startsWith("GET /order/reorder/9001") })
        assertTrue(find(R.id.restaurantPanelButtonCartInfoView).isShown)
    }
}
