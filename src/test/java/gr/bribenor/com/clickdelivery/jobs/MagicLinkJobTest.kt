package gr.bribenor.com.clickdelivery.jobs

import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The e-mailed login link; a bad key lands on guest home, the user's key logs in and opens home. */
class MagicLinkJobTest : JobTest() {

    private fun link(key: String) = appLink("user/magic_link?key=$key")

    @Test
    fun theLinkLogsInAndABadKeyStaysGuest() {
        toHome()
        assertTrue(start(link("old-key")) is HomeActivity)
        assertFalse(UserSession.getInstance().isLoggedIn)

        assertTrue(start(link("magic-demo")) is HomeActivity)
        assertTrue(UserSession.getInstance().isLoggedIn)
        assertEquals("demo@shop.example", UserSession.getInstance().user.email)
    }
}
