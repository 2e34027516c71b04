package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity
import org.junit.Assert.assertTrue
import org.junit.Test

/** Provisioning's "drinks" reminder shows in the checkout with the shop's drinks; one added from it joins the cart. */
class ReminderJobTest : JobTest() {

    @Test
    fun aReminderItemIsAddedToTheCart() {
        toCheckout()
        tap("Something to drink?")
        tap("Cola 0.5 l")
        assertTrue(tap("Add to cart") is CheckoutActivity)
        shownIn(R.id.cartProductsView, "Cola 0.5 l")
        shownIn(R.id.checkoutBottomPanelView, "13.5 RSD") // 10 + 2 + 1.5 delivery, as the stand-in priced it
    }
}
