package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** The shop sells out of a product in the cart; the next validation reports it in the unavailable-items sheet and it leaves the cart. */
class UnavailableItemsJobTest : JobTest() {

    @Test
    fun aSoldOutItemIsReportedAndRemoved() {
        toShopList()
        tap(scrollTo(R.id.recyclerView, "Pizzeria Roma"))
        tap(scrollTo(R.id.menuList, "Capricciosa"))
        tap(R.id.quantityViewAddToCart)

        server.setShortage(101, "P2", true) // the shop has run out of Capricciosa
        tap(scrollTo(R.id.menuList, "Cola 0.5 l"))
        tap(R.id.quantityViewAddToCart)
        shownIn(R.id.recycler_view_items, "Capricciosa")
        shown("These items are no longer available.")
        rotate() // the sheet comes back with the same items
        shownIn(R.id.recycler_view_items, "Capricciosa")
        tap(R.id.button_ok)

        assertTrue(tap(R.id.restaurantPanelButtonCartInfoView) is CheckoutActivity)
        shownIn(R.id.cartProductsView, "Cola 0.5 l")
        assertTrue(runCatching { shownIn(R.id.cartProductsView, "Capricciosa") }.isFailure)
    }
}
