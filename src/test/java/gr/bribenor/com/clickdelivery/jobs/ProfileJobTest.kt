/*
 * Logs in, opens Profile from the account menu, checks that the account's e-mail and phone are
 * shown, then saves a new first name.
 */
package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertEquals
import org.junit.Test

/** The profile shows the account and saves a changed name. */
class ProfileJobTest : JobTest() {

    @Test
    fun theProfileSavesANewFirstName() {
        logIn()
        tap(R.id.userHomeAccountMenu)
        tap("Profile")
        shown("demo@shop.example")
        shown("+381641234567")
        type(R.id.first_name, "Mara")
        tap(R.id.save_changes_button)
        // Read back from the server's state rather than the screen, so the check proves that Save
        // reached the server.
        assertEquals("Mara", server.state().getAsJsonArray("users")[0].asJsonObject["first_name"].asString)
    }
}
