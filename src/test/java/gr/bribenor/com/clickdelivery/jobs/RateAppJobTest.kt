package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore
import gr.bribenor.com.clickdelivery.untilClock
import org.junit.Assert.assertFalse
import org.junit.Test

/** J52: the user's second order from the app, once accepted, asks to rate the app 3 s later; "No, thanks" stops the prompt. */
class RateAppJobTest : JobTest() {

    @Test
    fun theConfirmationAsksToRateTheApp() {
        toCheckout()
        tap(R.id.checkoutPanelButtonSubmitCart)

        untilClock { find(R.id.noButton).isShown } // accepted after 10 s, the prompt 3 s later
        shown("Rate the app")
        shown("Later")
        tap("No, thanks")
        assertFalse(PreferenceStore.getInstance().loadBooleanData("pref_key_rate_us_allow_dialog", true))
    }
}
