package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsActivity
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Logged in (location allowed) with the seeded addresses, "order" lists the shops around the first, with a lane of
 * the new shops whose "See all" opens its landing; tapping a shop opens it, and Back leaves it.
 */
class ShopListJobTest : JobTest() {

    @Test
    fun orderListsTheShopsAroundTheAddressAndOpensOne() {
        assertTrue(toShopList() is ExploreShopsActivity)
        shownIn(R.id.recyclerView, "Previous orders")
        shownIn(R.id.sectionTabLayout, "List")
        shownIn(R.id.sectionTabLayout, "Grid")
        scrollTo(R.id.recyclerView, "Featured")
        scrollTo(R.id.recyclerView, "Maxi Market")
        assertTrue(server.requests().any { it.startsWith("GET /restaurants") && it.contains("latitude=44.8005") })
        tap(scrollTo(R.id.recyclerView, "See all"))
        assertTrue(server.requests().any { it.startsWith("GET /v2/swimlanes/lane") && it.contains("id=new") })
        scrollTo(R.id.recyclerView, "Sushi Bar")
        back()
        assertTrue(tap(scrollTo(R.id.recyclerView, "Burger House")) is ShopActivity)
        assertTrue(back() is ExploreShopsActivity) // Back leaves the shop for the list in one press
    }
}
