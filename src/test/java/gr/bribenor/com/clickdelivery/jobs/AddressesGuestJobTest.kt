package gr.bribenor.com.clickdelivery.jobs

import androidx.constraintlayout.motion.widget.MotionLayout
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsActivity
import gr.bribenor.com.clickdelivery.presentation.views.CustomTextInputLayout
import org.junit.Assert.assertTrue
import org.junit.Test

/** As a guest: "skip" on home, a street typed without its number, its suggestion, city/area verification, the shop list. */
class AddressesGuestJobTest : JobTest() {

    @Test
    fun aGuestAddsAStreetWithoutNumberThroughVerification() {
        toHome()
        assertTrue(tap(R.id.skipHome) is AddressActivity)
        // The search bar expands as it gets the focus (a MotionLayout transition, timed by the real clock): it is slowed
        // down so that this loaded machine draws it in several frames, as a device does, and its end is reported.
        (find(R.id.motionView) as MotionLayout).setTransitionDuration(1000)
        find(R.id.customSearchViewSearch).requestFocus()
        frames(1500)
        type(R.id.customSearchViewSearch, "Xyzzy")
        action(R.id.customSearchViewSearch) // no street matches: the empty form opens, to fill in by hand
        assertTrue(find(R.id.streetNumberTextInputView).isShown)
        back()
        find(R.id.customSearchViewSearch).requestFocus()
        frames(1500)
        type(R.id.customSearchViewSearch, "Zmaj Jovina")
        assertTrue(server.requests().any { it.startsWith("GET /v2/location/places?address=Zmaj") })
        tap(shownIn(R.id.addressSuggestionList, "Zmaj Jovina"))

        tap(find(R.id.submitButtonView))
        shown("Please fill in the fields marked in red.")
        type(R.id.streetNumberTextInputView, "5")
        tap((find(R.id.cityTextInputView) as CustomTextInputLayout).textEditView)
        tap(shownIn(R.id.regionSelectRecyclerView, "Novi Sad"))
        tap((find(R.id.areaTextInputView) as CustomTextInputLayout).textEditView)
        tap(shownIn(R.id.regionSelectRecyclerView, "Centar"))
        assertTrue((find(R.id.areaTextInputView) as CustomTextInputLayout).text == "Centar")

        assertTrue(tap(find(R.id.submitButtonView)) is ExploreShopsActivity)
        assertTrue(server.requests().any { it.startsWith("POST /user/clients/address/cleanup") })
    }
}
