package gr.bribenor.com.clickdelivery.jobs

import android.view.View
import android.widget.CheckBox
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Coupons (empty, unknown, valid), the cart's line edited to two and priced by the stand-in, an order attribute, take-away with the manual discount, the line removed. */
class CheckoutJobTest : JobTest() {

    @Test
    fun theCartIsEditedAndACouponApplies() {
        toCheckout()
        tap(R.id.couponBtn)
        assertEquals("Coupon", (find(R.id.customTextInputViewLayout) as com.google.android.material.textfield.TextInputLayout).hint.toString())
        tap(R.id.couponSubmitBtn) // an empty code closes the sheet with no coupon
        assertFalse(find(R.id.couponCode).isShown)
        tap(R.id.couponBtn)
        type(R.id.couponInput, "NOPE")
        tap(R.id.couponSubmitBtn)
        shown("This coupon does not exist.")
        type(R.id.couponInput, "WELCOME5")
        tap(R.id.couponSubmitBtn)
        shownIn(R.id.couponBtn, "WELCOME5")

        tap(shownIn(R.id.cartProductsView, "Capricciosa")) // the line opens its product to edit
        tap(R.id.quantityViewIncrement)
        tap(R.id.quantityViewAddToCart)
        shownIn(R.id.cartProductsView, "20 RSD")
        shownIn(R.id.checkoutBottomPanelView, "16.5 RSD") // 2 x 10 + 1.5 delivery - 5 coupon, as the stand-in priced it

        tap("No cutlery")
        assertTrue((shown("No cutlery").parent as View).findViewById<CheckBox>(R.id.checkbox).isChecked)

        tap(R.id.deliveryTypeSelectionView)
        tap("Take-away") // the delivery row's sheet: take-away drops the delivery cost and opens its slots
        back() // as soon as possible
        assertTrue(Regex("\\S+ k?m away").matches((find(R.id.addressTakeAwayDistance) as android.widget.TextView).text))
        shownIn(R.id.checkoutBottomPanelView, "15 RSD")
        tap("10% off take-away") // the shop's manual discount, sent with the cart and validated again
        assertTrue((shown("10% off take-away").parent as View).findViewById<CheckBox>(R.id.itemManualDiscountCheckBoxView).isChecked)
        shownIn(R.id.checkoutBottomPanelView, "13 RSD") // 20 - 10% - 5 coupon, as the stand-in priced it

        var row = shownIn(R.id.cartProductsView, "Capricciosa")
        while (!row.isLongClickable) row = row.parent as View
        row.performLongClick() // a long press slides the line open onto copy, delete and edit
        frames()
        assertTrue(tap(R.id.productTrash) is ShopActivity) // the emptied cart leaves the checkout
    }
}
