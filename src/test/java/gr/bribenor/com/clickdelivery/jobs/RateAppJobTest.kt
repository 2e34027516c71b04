package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore
import gr.bribenor.com.clickdelivery.placeOrder
import gr.bribenor.com.clickdelivery.untilClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The user's second order from the app, once accepted, asks to rate the app 3 s later; five orders later it asks again, and "Rate the app" opens the store and stops the prompt. */
class RateAppJobTest : JobTest() {

    @Test
    fun theConfirmationAsksToRateTheApp() {
        toCheckout()
        tap(R.id.checkoutPanelButtonSubmitCart)

        untilClock { find(R.id.noButton).isShown } // accepted after 10 s, the prompt 3 s later
        shown("Rate the app")
        shown("Later")
        shown("No, thanks")
        tap("Later")
        repeat(4) { placeOrder() } // with the next, five orders more than at the prompt: the prompt asks again
        tap(R.id.btnBottomOrderCompleted) // home
        tap(R.id.start_order_button)
        capricciosaToCheckout()
        tap(R.id.checkoutPanelButtonSubmitCart)
        untilClock { find(R.id.sureButton).isShown }
        tap(R.id.sureButton)
        assertEquals(1, outside.count { it.data?.scheme == "market" }) // the second prompt's answer opens the store once
        assertFalse(PreferenceStore.getInstance().loadBooleanData("pref_key_rate_us_allow_dialog", true))
    }
}
