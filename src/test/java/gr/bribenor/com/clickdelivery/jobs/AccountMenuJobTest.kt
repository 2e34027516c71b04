package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** The account menu for a guest (one Back closes it) and for the logged-in user (greeting, profile entries, loyalty asked for). */
class AccountMenuJobTest : JobTest() {

    @Test
    fun guestAndUserMenus() {
        toHome()
        tap(R.id.userHomeAccountMenu)
        shown("Log in or register")
        assertTrue(back() is HomeActivity)

        logIn()
        tap(R.id.userHomeAccountMenu)
        shown("Marko")
        shown("Personal data")
        shown("My orders")
        assertTrue(server.requests().any { it.startsWith("POST /v3/data/components") })
    }
}
