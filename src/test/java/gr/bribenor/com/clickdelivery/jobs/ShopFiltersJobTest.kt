/*
 * Opens the filter sheet, ticks Pizza, sorts by Rating and applies. It then checks that the list
 * keeps Pizzeria Roma but no longer reaches Maxi Market, that the badge reads 2, and that the list
 * request carried both the sort and the cuisine.
 */
package gr.bribenor.com.clickdelivery.jobs

import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The filter button opens the sheet; ticking a cuisine, picking a sort and Apply narrow and order the list and count the filters. */
class ShopFiltersJobTest : JobTest() {

    @Test
    fun aTickedCuisineAndASortNarrowAndOrderTheList() {
        toShopList()
        // Maxi Market is reached before filtering, so its absence later comes from the filter.
        scrollTo(R.id.recyclerView, "Maxi Market")
        tap(R.id.filterFabView)
        // Bottom edge of Apply: its on-screen y plus its height, which must not pass the window's
        // height.
        val apply = find(R.id.applyFiltersButton).let { v -> IntArray(2).also { v.getLocationOnScreen(it) }[1] + v.height }
        assertTrue("Apply ends at $apply, below the window", apply <= find(R.id.applyFiltersButton).rootView.height)
        tap("Pizza")
        tap(shownIn(R.id.restaurantFiltersTabLayout, "Filters"))
        tap(scrollTo(R.id.filtersBinarySortRecyclerView, "Rating"))
        scrollTo(R.id.filtersBinarySortRecyclerView, "Take-away")
        tap(R.id.applyFiltersButton)
        // Waits until the sheet has closed and its Rating label is gone.
        until { runCatching { shown("Rating") }.isFailure }
        scrollTo(R.id.recyclerView, "Pizzeria Roma")
        assertTrue(runCatching { scrollTo(R.id.recyclerView, "Maxi Market") }.isFailure)
        assertEquals("2", (find(R.id.chosen_filter_number_text) as TextView).text.toString())
        assertTrue(server.requests().any { it.startsWith("GET /restaurants") && it.contains("sort=rating&filters=") && it.contains("\"cuisines\":[\"Pizza\"]") })
    }
}
