package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J19: the filter button opens the sheet; ticking a cuisine and Apply narrows the list and counts the filter. */
class ShopFiltersJobTest : JobTest() {

    @Test
    fun aTickedCuisineNarrowsTheList() {
        logIn()
        tap(R.id.start_order_button)
        shown("Maxi Market")
        tap(R.id.filterFabView)
        tap("Pizza")
        tap(R.id.applyFiltersButton)
        shown("Pizzeria Roma")
        assertTrue(runCatching { shown("Maxi Market") }.isFailure)
        assertEquals("1", (find(R.id.chosen_filter_number_text) as android.widget.TextView).text.toString())
        assertTrue(server.requests().any { it.startsWith("GET /restaurants") && it.contains("cuisines") && it.contains("Pizza") })
    }
}
