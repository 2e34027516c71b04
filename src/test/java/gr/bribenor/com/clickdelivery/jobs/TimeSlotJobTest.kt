package gr.bribenor.com.clickdelivery.jobs

import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The delivery method sheet and the slot screen: the chosen slot stays chosen through the address details and reaches the order. */
class TimeSlotJobTest : JobTest() {

    @Test
    fun aChosenSlotReachesTheOrder() {
        toCheckout()
        tap(R.id.deliveryTypeSelectionView)
        shown("Take-away")
        tap(R.id.slotParentView)
        val slot = (find(R.id.timeSlotRadioGroup) as ViewGroup).getChildAt(2) as TextView
        val time = slot.text.toString()
        tap(slot)
        shownIn(R.id.deliveryTypeSelectionView, time)
        tap(R.id.deliveryTypeSelectionView)
        tap(R.id.slotParentView)
        val ticked = (find(R.id.timeSlotRadioGroup) as ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) as RadioButton }.filter { it.isChecked } }
        assertEquals(listOf(time), ticked.map { it.text.toString() }) // the chosen slot is ticked again, not the last
        back()
        shownIn(R.id.deliveryTypeSelectionView, time)
        assertTrue(tap(R.id.addressDeliveryBtn) is AddressActivity) // the delivery address's details, from the checkout
        shown("Njegoševa 20")
        assertTrue(tap("Save") is CheckoutActivity)
        shownIn(R.id.deliveryTypeSelectionView, time)
        tap(R.id.checkoutPanelButtonSubmitCart)
        val order = lastOrder()
        assertTrue(order.getAsJsonObject("cart").getAsJsonObject("transport_method")["value"].asString.endsWith(time))
    }
}
