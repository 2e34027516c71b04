package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the profile, change the password; the success sheet shows and the stand-in holds the new one. */
class PasswordChangeJobTest : JobTest() {

    @Test
    fun thePasswordIsChanged() {
        logIn()
        tap(R.id.userHomeAccountMenu)
        tap("Profile")
        tap(R.id.password_change)
        type(R.id.old_password, "demo1234")
        type(R.id.new_password, "secret99")
        tap(R.id.change_password_continue)
        shown("Your password has been changed.")
        assertTrue(find(R.id.dialogTitle).bottom <= find(R.id.dialogBody).top)
        shownIn(R.id.dialogBtn, "OK")
        assertEquals("secret99", server.state().getAsJsonArray("users")[0].asJsonObject["password"].asString)
    }
}
