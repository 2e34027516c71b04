/*
 * Sets the country to Serbia, opens the regions app link, expands Beograd to see its areas, then
 * filters areas through the autocomplete and picks a Novi Sad match from its popup, checking that
 * the shop list opens with that area's slug.
 */
package gr.bribenor.com.clickdelivery.jobs

import android.widget.AutoCompleteTextView
import android.widget.ListView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Country
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The /regions link lists the cities and their areas; the filter finds an area; picking one opens its shop list. */
class RegionsJobTest : JobTest() {

    @Test
    fun theRegionsLinkListsAreasAndOpensTheShopsOfOne() {
        AppSettings.getInstance().setCountry(Country.SERBIA)
        start(appLink("regions"))
        tap("Beograd")
        shownIn(R.id.regionRecyclerView, "Vračar")

        type(R.id.autoCompleteTextView, "cent")
        tap(R.id.autoCompleteTextView)
        val area = shownAnywhere("Centar, Novi Sad")
        assertTrue((find(R.id.autoCompleteTextView) as AutoCompleteTextView).isPopupShowing)

        // performItemClick skips touch handling, so this size check is what shows the row was laid
        // out on screen.
        assertTrue(area.width > 0 && area.height > 0)
        (area.parent as ListView).run { performItemClick(area, getPositionForView(area), 0) }
        assertTrue(settle() is ExploreShopsActivity)
        assertEquals("novi-sad-centar", top.intent.getStringExtra("extra_area_slug"))
    }
}
