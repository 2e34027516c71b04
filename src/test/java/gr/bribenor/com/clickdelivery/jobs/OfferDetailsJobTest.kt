package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertTrue
import org.junit.Test

/** J30: an offer's tiers, a choice in each, and the offer added to the cart. */
class OfferDetailsJobTest : JobTest() {

    @Test
    fun choosingEachTierAddsTheOffer() {
        logIn()
        tap(R.id.home_order_category)
        tap("Pizzeria Roma")
        scrollTo(R.id.menuList, "Pizza + Cola")
        tap("Pizza + Cola")
        tap("Choose a pizza")
        tap("Capricciosa")
        tap(R.id.addOfferButton)
        tap("Choose a drink")
        tap("Cola 0.5 l")
        tap(R.id.addOfferButton)
        tap(R.id.add_button)

        assertTrue(server.requests().any { it.startsWith("POST /v2/order/validate") })
    }
}
