package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.startLoggedIn
import org.junit.Assert.assertTrue
import org.junit.Test

/** J51: with gamification provisioned, the account menu shows the user's points banner; its tap command opens the points drawer. */
class LoyaltyComponentsJobTest : JobTest() {

    @Test
    fun thePointsBannerOpensItsDrawer() {
        startLoggedIn()
        tap(R.id.userHomeAccountMenu)
        assertTrue(server.requests().any { it.startsWith("POST /v3/data/components") })
        tap("10 points")
        shown("Your points")
        shown("You have 10 points. Every order adds 10.")
    }
}
