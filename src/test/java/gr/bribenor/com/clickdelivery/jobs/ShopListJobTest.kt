package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsActivity
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** J18: logged in with the seeded address, "order" lists the shops around it; tapping one opens it. */
class ShopListJobTest : JobTest() {

    @Test
    fun orderListsTheShopsAroundTheAddressAndOpensOne() {
        logIn()
        assertTrue(tap(R.id.start_order_button) is ExploreShopsActivity)
        shown("Pizzeria Roma")
        assertTrue(server.requests().any { it.startsWith("GET /restaurants") && it.contains("latitude=") })
        assertTrue(tap("Pizzeria Roma") is ShopActivity)
    }
}
