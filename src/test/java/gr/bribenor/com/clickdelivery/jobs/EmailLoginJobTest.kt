package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.presentation.ui.account.auth.AuthActivity
import gr.bribenor.com.clickdelivery.fromAccountMenu
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Home, "Log in or register", "Log in"; empty fields send nothing, a wrong password shows the failure, the right one logs in. */
class EmailLoginJobTest : JobTest() {

    private fun logins() = server.requests().count { it.startsWith("POST /user/login") }

    @Test
    fun theSeededAccountLogsInAfterAWrongPassword() {
        // Location allowed: with two addresses home asks for it before it offers "order".
        allowLocation()
        toHome()
        tap(R.id.login_btn)
        rotate() // the sheet comes back and still answers
        tap("Log in")
        assertTrue(top is AuthActivity)

        tap(R.id.login_button)
        assertEquals(0, logins())

        type(R.id.email_login, "demo@shop.example")
        type(R.id.password_login, "wrong")
        tap(R.id.login_button)
        assertEquals(1, logins())
        shown("Login failed.")
        assertTrue(top is AuthActivity)

        type(R.id.password_login, "demo1234")
        tap(R.id.login_button)
        assertTrue(top is HomeActivity)
        assertTrue(UserSession.getInstance().isLoggedIn)
        assertTrue(find(R.id.start_order_button).isShown)
        assertTrue(!find(R.id.login_methods_view).isShown)

        fromAccountMenu("Profile")
        tap(R.id.logout)
        start(appLink("user/login"))
        type(R.id.email_login, "demo@shop.example")
        type(R.id.password_login, "demo1234")
        tap(R.id.login_button)
        assertTrue(find(R.id.start_order_button).isShown) // the login link's form, left for home once logged in
    }
}
