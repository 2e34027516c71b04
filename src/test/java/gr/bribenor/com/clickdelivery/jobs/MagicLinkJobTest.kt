package gr.bribenor.com.clickdelivery.jobs

import android.content.Intent
import android.net.Uri
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import gr.bribenor.com.clickdelivery.presentation.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** J7: the e-mailed login link; a bad key lands on guest home, the user's key logs in and opens home. */
class MagicLinkJobTest : JobTest() {

    private fun link(key: String) = Intent(Intent.ACTION_VIEW, Uri.parse("donesicom://app.delivery.example/user/magic_link?key=$key"))
        .setClassName("com.donesi.smart", SplashActivity::class.java.name)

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
