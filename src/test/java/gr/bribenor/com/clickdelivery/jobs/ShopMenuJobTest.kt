package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** J25: from the shop list, the restaurant menu lists its products; a product added from it fills the cart panel. */
class ShopMenuJobTest : JobTest() {

    @Test
    fun aProductAddedFromTheMenuFillsTheCartPanel() {
        logIn()
        tap(R.id.home_order_category)
        tap("Pizzeria Roma")
        shown("Pizzeria Roma")
        scrollTo(R.id.menuList, "Cola 0.5 l")
        tap("Cola 0.5 l")
        tap(R.id.quantityViewAddToCart)

        assertTrue(find(R.id.restaurantPanelButtonCartInfoView).isShown)
        assertTrue(server.requests().any { it.startsWith("POST /v2/order/validate") })
    }
}
