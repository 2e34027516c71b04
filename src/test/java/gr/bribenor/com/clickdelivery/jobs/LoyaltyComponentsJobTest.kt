package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.fromAccountMenu
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import gr.bribenor.com.clickdelivery.startLoggedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * With gamification provisioned, the account menu shows the user's points banner, whose tap command opens the points
 * drawer; a shop's points banner claims its points through its URL-fetch command.
 */
class LoyaltyComponentsJobTest : JobTest() {

    @Test
    fun thePointsBannerOpensItsDrawer() {
        startLoggedIn()
        tap(R.id.userHomeAccountMenu)
        assertTrue(server.requests().any { it.startsWith("POST /v3/data/components") })
        tap("10 points")
        shown("Your points")
        shown("You have 10 points")
        tap(R.id.button)

        start(shopLink("pizzeria-roma"))
        tap("Collect 10 points") // the shop's banner claims its points through a URL fetch
        assertTrue(top is ShopActivity) // and the shop stays open
        assertTrue(server.requests().any { it.startsWith("GET /v3/data/loyalty/claim") && it.contains("shop_id=101") })
        assertEquals(10, server.state().getAsJsonArray("users")[0].asJsonObject["claimed_points"].asInt)
    }
}
