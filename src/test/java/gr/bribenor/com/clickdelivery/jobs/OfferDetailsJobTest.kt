package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.startLoggedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** An offer's tiers; a choice per tier from the tier's sheet through the product screen; the offer added to the cart. */
class OfferDetailsJobTest : JobTest() {

    @Test
    fun anOfferWithAChoicePerTierGoesToTheCart() {
        allowLocation()
        startLoggedIn()
        tap("Pizzeria Roma") // home's previous orders
        tap(scrollTo(R.id.menuList, "Pizza + Cola"))
        shown("Choose a drink")
        tap("Choose a pizza")
        assertTrue(shown("Choose a pizza").let { IntArray(2).also(it::getLocationOnScreen)[1] } < shown("Capricciosa").let { IntArray(2).also(it::getLocationOnScreen)[1] }) // the sheet's heading heads it
        tap("Capricciosa")
        until { find(R.id.addOfferButton).isShown }
        tap(R.id.addOfferButton)
        shownIn(R.id.recycler_view_offers, "Capricciosa")
        tap("Choose a drink")
        tap("Cola 0.5 l")
        until { find(R.id.addOfferButton).isShown }
        tap(R.id.addOfferButton)
        shownIn(R.id.recycler_view_offers, "Cola 0.5 l")
        tap(R.id.add_button)

        assertTrue(find(R.id.restaurantPanelButtonCartInfoView).isShown)
        val offer = CartManager.getInstance().offers.single()
        assertEquals(501L, offer.offer?.id)
        assertEquals(listOf("P2", "D1"), offer.products?.map { it.productId })
        assertTrue(server.requests().any { it.startsWith("POST /v2/order/validate") })

        tap(scrollTo(R.id.menuList, "Pizza + Cola"))
        tap("Choose a pizza")
        rotate() // the tier's sheet, whose callback is gone, closes instead of failing the screen
        assertTrue(find(R.id.restaurantPanelButtonCartInfoView).isShown)
    }
}
