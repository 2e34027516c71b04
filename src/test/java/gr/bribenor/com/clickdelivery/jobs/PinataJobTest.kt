package gr.bribenor.com.clickdelivery.jobs

import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Logged in (provisioning's joker on), the list offers the piñata's timed deals; accepting one reserves it and opens
 * that shop with the tiers; a cart over the first tier's amount shows its discount in the shop's panel and at checkout;
 * back on the list later, the user rejects the offer.
 */
class PinataJobTest : JobTest() {

    @Test
    fun acceptingAPinataOfferReservesItAndOpensTheShop() {
        toPinataSheet()
        assertTrue((find(R.id.pinataTimeLeft) as TextView).text.contains("left"))
        shownIn(R.id.pinataTiers, "5 off")
        assertTrue(tap(shownIn(R.id.pinataRecyclerView, "Burger House")) is ShopActivity)
        assertTrue(server.requests().any { it.startsWith("GET /pinata/offer/accept") && it.contains("reservation_code=1102") })
        assertEquals("Burger House", PinataManager.getInstance().selectedOffer?.restaurant?.title)
        shownIn(R.id.pinataTiersView, "15 off")
        repeat(2) { // two burgers, 14 RSD: over the first tier (from 10, 5 off)
            tap(scrollTo(R.id.menuList, "Classic burger"))
            tap(R.id.quantityViewAddToCart)
        }
        shownIn(R.id.restaurantPanelPinataView, "5 RSD off")
        tap(R.id.restaurantPanelButtonCartInfoView)
        shownIn(R.id.pinataPanelView, "5 RSD off")
        shownIn(R.id.checkoutPanelButtonSubmitCart, "11 RSD") // 14 + 2 delivery - 5

        start() // back later, the list asks whether to go on with the accepted offer; "No, thanks" rejects it
        until { find(R.id.start_order_button).isShown }
        tap(R.id.start_order_button)
        tap("No, thanks")
        assertTrue(server.requests().any { it.startsWith("GET /pinata/offer/reject") })
        assertFalse(PinataManager.getInstance().hasPinata())
    }
}
