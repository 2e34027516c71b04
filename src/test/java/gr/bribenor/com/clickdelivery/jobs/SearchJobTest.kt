/*
 * Opens search from the shop list and checks that popular searches show before typing and
 * suggestions after. It submits with the keyboard action, checks that the request carried the
 * terms, then switches result tabs and opens a shop from Shops.
 */
package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** The list's search shows popular searches, then suggestions as the user types; Search shows the shop and offer results. */
class SearchJobTest : JobTest() {

    @Test
    fun typingSuggestsAndSearchShowsTheResultPages() {
        toShopList()
        tap(R.id.toolbarSearchButton)
        shownIn(R.id.autocomplete_list, "Popular searches")
        type(R.id.searchView, "Pizz")
        shownIn(R.id.autocomplete_list, "Pizzeria Roma")
        // Submits the query as the keyboard's action key would.
        action(R.id.searchView)
        assertTrue(server.requests().any { it.startsWith("GET /v2/disco/search") && it.contains("terms=Pizz") })
        tap(shownIn(R.id.tab_layout_search_result, "Offers"))
        shownIn(R.id.pager_search_result, "Pizza + Cola")
        tap(shownIn(R.id.tab_layout_search_result, "Shops"))
        assertTrue(tap(shownIn(R.id.pager_search_result, "Pizzeria Roma")) is ShopActivity)
    }
}
