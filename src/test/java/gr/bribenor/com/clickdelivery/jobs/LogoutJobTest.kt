/*
 * Logs in, opens the profile from the account menu and logs out, expecting home, a signed-out
 * session, the logout request and the guest's login heading.
 */
package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** "Log out" on the profile ends the session and opens home for a guest. */
class LogoutJobTest : JobTest() {

    @Test
    fun logOutFromTheProfile() {
        logIn()
        tap(R.id.userHomeAccountMenu)
        tap("Profile")
        // The screen returned by the logout tap must be home.
        assertTrue(tap(R.id.logout) is HomeActivity)
        assertFalse(UserSession.getInstance().isLoggedIn)
        assertTrue(server.requests().any { it.startsWith("GET /user/logout") })
        shown("Log in or register")
    }
}
