package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsActivity
import gr.bribenor.com.clickdelivery.presentation.views.CustomTextInputLayout
import org.junit.Assert.assertTrue
import org.junit.Test

/** J15 as a guest: "skip" on home, a street typed without its number, its suggestion, city/area verification, the shop list. */
class AddressesGuestJobTest : JobTest() {

    @Test
    fun aGuestAddsAStreetWithoutNumberThroughVerification() {
        toHome()
        assertTrue(tap(R.id.skipHome) is AddressActivity)
        type(R.id.customSearchViewSearch, "Zmaj Jovina")
        frames()
        assertTrue(server.requests().any { it.startsWith("GET /v2/location/places/?address=Zmaj") })
        tap(shownIn(R.id.addressSuggestionList, "Zmaj Jovina"))

        tap(find(R.id.submitButtonView))
        shown("Please fill in the fields marked in red.")
        type(R.id.streetNumberTextInputView, "5")
        tap((find(R.id.cityTextInputView) as CustomTextInputLayout).textEditView)
        tap(shownIn(R.id.regionSelectRecyclerView, "Novi Sad"))
        tap(shownIn(R.id.regionSelectRecyclerView, "Centar"))
        assertTrue((find(R.id.areaTextInputView) as CustomTextInputLayout).text == "Centar")

        assertTrue(tap(find(R.id.submitButtonView)) is ExploreShopsActivity)
        assertTrue(server.requests().any { it.startsWith("POST /user/clients/address/cleanup") })
    }
}
