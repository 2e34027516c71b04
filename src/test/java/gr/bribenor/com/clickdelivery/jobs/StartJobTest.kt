package gr.bribenor.com.clickdelivery.jobs

import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** A later start, with the country and the e-mail login that an earlier run stored, goes to home logged in. */
class StartJobTest : JobTest() {

    @Test
    fun aStoredCountryAndLoginOpenHomeLoggedIn() {
        storedLogin()

        assertTrue(start() is HomeActivity)
        assertTrue(UserSession.getInstance().isLoggedIn)
        assertTrue(server.requests().any { it.startsWith("POST /user/login") })
        assertTrue(server.state().getAsJsonObject("sessions").size() == 1)
    }
}
