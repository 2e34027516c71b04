package gr.bribenor.com.clickdelivery.jobs

import android.widget.CheckBox
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Personal data; a consent (tobacco; the seeded user has marketing on, newsletter off) is saved under its own name, then the account's deletion is requested. */
class PrivacyJobTest : JobTest() {

    private fun privacy() = server.state().getAsJsonArray("users")[0].asJsonObject.getAsJsonObject("privacy")

    @Test
    fun aConsentIsSavedAndDeletionRequested() {
        logIn()
        tap(R.id.userHomeAccountMenu)
        tap("Personal data")
        tap(R.id.tobacco_optin_view_group)
        assertTrue((find(R.id.checkbox_tobacco_optin) as CheckBox).isChecked)
        tap(R.id.send_privacy_data_button)
        assertTrue(privacy()["tobacco_optin"].asBoolean)
        assertTrue(privacy()["marketing_optin"].asBoolean)
        assertFalse(privacy()["newsletter_optin"].asBoolean)

        tap(R.id.delete_account_button)
        rotate() // the sheet comes back with its texts; its buttons wait for a listener, so the user asks again
        shown("Delete account?")
        tap(R.id.delete_account_button)
        tap(R.id.acceptButton)
        assertTrue(privacy()["ban_deletion"].asBoolean)
        shown("The deletion of your account has been requested.")
    }
}
