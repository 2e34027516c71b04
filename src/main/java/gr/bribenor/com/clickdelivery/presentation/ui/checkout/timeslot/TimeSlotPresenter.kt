/*
 * Works out which slot group's tab to open for the current selection, then passes the groups and
 * that index to the view if one is attached.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.timeslot

import app.domain.lifecycle.Detachable
import com.bribenor.domain.model.models_from_main_project.SelectedTransportMethod
import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethodSlots
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter

class TimeSlotPresenter : BasePresenter<TimeSlotView, Detachable>(), TimeSlotContract {

    /**
     * Opens the tab of the slot group holding the selected option (-1 when none does).
     */
    override fun setUpView(timeSlotList: List<DeliveryMethodSlots>, selectedSlot: SelectedTransportMethod?) {
        // Matches by option key, and groups without options never match. Example: groups with keys
        // [a, b] and [c] and a selected key of c give position 1.
        val position = timeSlotList.indexOfFirst { slot ->
            slot.options?.any { it.key == selectedSlot?.option?.key } == true
        }
        view?.onAdapterSetUp(timeSlotList, position)
    }
}
