package gr.bribenor.com.clickdelivery.jobs

import androidx.viewpager.widget.ViewPager
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Country
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The shop's info (address, hours, payment methods) and its ratings. */
class ShopInfoJobTest : JobTest() {

    @Test
    fun theInfoButtonShowsDetailsAndRatings() {
        AppSettings.getInstance().setCountry(Country.SERBIA)
        start(shopLink("pizzeria-roma"))
        tap(R.id.toolbarInfoBtn)
        assertEquals(1, (find(R.id.pager) as ViewPager).currentItem) // the info page, second after the ratings
        shown("Njegoševa 12")
        shown("Monday")
        shown("10:00-23:00")
        shown("Cash")

        tap("Ratings")
        shown("Great pizza")
        assertTrue(server.requests().any { it.startsWith("GET /restaurants/101/ratings") })
        back()
        assertTrue(find(R.id.menuList).isShown) // Back leaves the info for the shop's menu
        start(shopLink("burger-house"))
        tap(R.id.toolbarInfoBtn)
        shown("Sunday")
        shown("11:00-22:00")
    }
}
