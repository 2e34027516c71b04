package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Google sign-in from home; the sign-in stand-in gives no account, so the flow ends back on home, still a guest. */
class SocialLoginJobTest : JobTest() {

    @Test
    fun aCancelledGoogleSignInEndsBackOnHome() {
        toHome()
        assertTrue(tap(R.id.google_login_btn) is HomeActivity)
        shown("Log in or register")
        assertFalse(UserSession.getInstance().isLoggedIn)
        assertFalse(server.requests().any { it.startsWith("POST /user/login/") })
    }
}
