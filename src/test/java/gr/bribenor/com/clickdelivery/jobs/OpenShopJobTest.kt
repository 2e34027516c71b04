/*
 * With the country set to Serbia, opens a restaurant and a grocery shop by their links. Each must
 * land in ShopActivity with its name and expected menu rows shown, and the grocery shop's catalog
 * must be requested by its slug.
 */
package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Country
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** A shop's link opens a restaurant on its menu and a grocery shop on its profile of categories. */
class OpenShopJobTest : JobTest() {

    @Test
    fun aShopLinkOpensTheRestaurantMenuAndAGroceryLinkTheProfile() {
        AppSettings.getInstance().setCountry(Country.SERBIA)
        assertTrue(start(shopLink("pizzeria-roma")) is ShopActivity)
        shown("Pizzeria Roma")
        scrollTo(R.id.menuList, "Capricciosa")
        // Reaching the offer row after the product shows that the menu lists both products and
        // offers.
        scrollTo(R.id.menuList, "Pizza + Cola")

        assertTrue(start(shopLink("maxi-market")) is ShopActivity)
        shown("Maxi Market")
        scrollTo(R.id.menuList, "Fruit & vegetables")
        assertTrue(server.requests().any { it.startsWith("GET /v3/shops/catalog") && it.contains("slug=maxi-market") })
    }
}
