package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.UserAccountActivity
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** Checkout, a shop and the shop list each show the banner that the stand-in computes for the user; a tap opens its link. */
class ListShopCheckoutBannersJobTest : JobTest() {

    @Test
    fun eachScreensBannerOpensItsTarget() {
        toCheckout()
        assertTrue(tap("Use ROMA2") is ShopActivity) // the shop's coupon: its shop
        assertTrue(tap("Order again") is UserAccountActivity) // the last order here: its details
        shown("Your order")
        back()
        tap(R.id.start_order_button)
        assertTrue(tap("Pizzeria Roma is open") is ShopActivity) // a favourite shop open now: the shop
        shown("Pizzeria Roma")
    }
}
