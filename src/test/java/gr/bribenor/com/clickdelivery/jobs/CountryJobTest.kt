package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Country
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import gr.bribenor.com.clickdelivery.presentation.ui.splash.coutry.CountrySelectorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The first run asks for the country: the tapped one is stored, its provisioning fetched, and home opens; the account menu switches it. */
class CountryJobTest : JobTest() {

    @Test
    fun theFirstRunStoresTheTappedCountryAndOpensHome() {
        assertEquals(CountrySelectorActivity::class.java, start().javaClass)
        shown("Bosnia")
        assertEquals(HomeActivity::class.java, tap(R.id.bosniaBtn).javaClass)
        assertEquals(Country.BOSNIA, AppSettings.getInstance().country)
        assertTrue(server.requests().any { it.startsWith("GET /provisioning") })

        // Later, logged in, the account menu switches the country: logout, new provisioning, the menu redrawn.
        logIn()
        tap(R.id.userHomeAccountMenu)
        tap("Country: Bosnia")
        tap("Serbia")
        assertEquals(Country.SERBIA, AppSettings.getInstance().country)
        assertTrue(server.requests().any { it.startsWith("GET /user/logout") })
        assertFalse(UserSession.getInstance().isLoggedIn)
        shown("Country: Serbia")
    }
}
