package gr.bribenor.com.clickdelivery.jobs

import android.view.ViewGroup
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** The list's quick-filter shelf; its first tile (Offers, a picture) opens the landing with the shops that have deals. */
class QuickFilterLandingJobTest : JobTest() {

    @Test
    fun theOffersTileOpensItsLandingWithTheShopsAndDeals() {
        toShopList()
        val shelf = (find(R.id.recyclerView) as ViewGroup).getChildAt(0).findViewById<ViewGroup>(R.id.baseRecyclerView)
        val pictures = server.requests().filter { it.endsWith("-sq.png") }.distinct().map { java.net.URL(server.baseUrl() + it.substringAfter("/")).readBytes().toList() }
        assertTrue(pictures.size > 1 && pictures.distinct() == pictures) // the tiles' pictures (each shows its filter's name) differ
        tap(shelf.getChildAt(0))
        shownIn(R.id.titleView, "Offers")
        assertTrue(server.requests().any { it.startsWith("GET /restaurants") && it.contains("filters={\"has_offers\":true}") })
        shownIn(R.id.quickFiltersRecyclerView, "Pizza + Cola")
        assertTrue(tap(shownIn(R.id.quickFiltersRecyclerView, "Pizzeria Roma")) is ShopActivity)

        back()
        back()
        val tiles = find(R.id.baseRecyclerView) as androidx.recyclerview.widget.RecyclerView
        tiles.scrollToPosition(tiles.adapter!!.itemCount - 1)
        settle()
        tap(tiles.findViewHolderForAdapterPosition(tiles.adapter!!.itemCount - 1)!!.itemView) // the last cuisine, Asian: its one shop is closed
        shown("No shops match the selected filters.")
    }
}
