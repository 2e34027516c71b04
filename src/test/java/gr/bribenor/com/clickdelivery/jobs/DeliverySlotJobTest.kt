package gr.bribenor.com.clickdelivery.jobs

import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J33: the delivery method sheet and the slot screen; the chosen slot stays chosen and reaches the order. */
class DeliverySlotJobTest : JobTest() {

    @Test
    fun aChosenSlotReachesTheOrder() {
        toCheckout()
        tap(R.id.deliveryTypeSelectionView)
        shown("Take-away")
        tap(R.id.slotParentView)
        val slot = (find(R.id.timeSlotRadioGroup) as android.view.ViewGroup).getChildAt(2) as android.widget.TextView
        val time = slot.text.toString()
        tap(time)
        shown(time)
        tap(R.id.checkoutPanelButtonSubmitCart)
        val order = server.state().getAsJsonArray("orders").last().asJsonObject
        assertTrue(order.getAsJsonObject("cart").getAsJsonObject("transport_method")["value"].asString.endsWith(time))
    }
}
