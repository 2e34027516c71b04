package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Country
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings
import org.junit.Assert.assertTrue
import org.junit.Test

/** J26: the shop's info (address, hours, payment methods) and its ratings. */
class ShopInfoJobTest : JobTest() {

    @Test
    fun theInfoButtonShowsDetailsAndRatings() {
        AppSettings.getInstance().setCountry(Country.SERBIA)
        start(shopLink("pizzeria-roma"))
        tap(R.id.toolbarInfoBtn)
        shown("Great pizza")

        tap("Info")
        shown("Njegoševa 12")
        shown("Cash")
        assertTrue(server.requests().any { it.startsWith("GET /restaurants/101/ratings") })
    }
}
