package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Country
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings
import org.junit.Test

/** The top bar's search lists the shop's matching products and offers; a match opens. */
class MenuSearchJobTest : JobTest() {

    @Test
    fun searchingTheMenuListsMatchesAndOpensOne() {
        AppSettings.getInstance().setCountry(Country.SERBIA)
        start(shopLink("pizzeria-roma"))
        scrollTo(R.id.menuList, "Cola 0.5 l")
        tap(R.id.searchButtonTopBarView)
        org.junit.Assert.assertEquals(android.graphics.PixelFormat.OPAQUE, topFragmentOpacity()) // added over the menu
        type(R.id.search, "cola")
        shown("Cola 0.5 l")
        shown("Pizza + Cola")

        tap("Pizza + Cola")
        shown("Choose a pizza")
    }
}
