/*
 * Starts the app from the cuisine link with the country, an e-mail and a password already saved,
 * and waits for home's list to fill before checking it. The link's slug, pizza, reaches the server
 * as the path of the category request, and the order button then opens the shop list.
 */
package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Country
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsActivity
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** The /cuisine link opens home's landing with the cuisine's shops; "order" goes on to the shop list. */
class CuisineLandingJobTest : JobTest() {

    @Test
    fun theCuisineLinkListsItsShopsAndOrderOpensTheList() {
        allowLocation()
        AppSettings.getInstance().setCountry(Country.SERBIA)
        PreferenceStore.getInstance().saveData("pref_key_user_email", "demo@shop.example")
        PreferenceStore.getInstance().saveData("pref_key_user_password", "demo1234")
        start(appLink("cuisine?slug=pizza"))
        // The list fills asynchronously, so this polls: a lookup that fails throws, and
        // runCatching turns that into false until the row appears.
        until { runCatching { shownIn(R.id.orders_list, "Pizzeria Roma") }.isSuccess }
        assertTrue(top is HomeActivity)
        shownIn(R.id.orders_list, "Pizzeria Roma")
        assertTrue(server.requests().any { it.startsWith("GET /v3/categories/pizza") })
        assertTrue(tap(R.id.start_order_button) is ExploreShopsActivity)
    }
}
