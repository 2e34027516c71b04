/*
 * Presenter side of the time slot screen: setUpView takes the slot groups and the current choice,
 * and the presenter answers through TimeSlotView.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.timeslot

import app.domain.lifecycle.Detachable
import com.bribenor.domain.model.models_from_main_project.SelectedTransportMethod
import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethodSlots
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface TimeSlotContract : MvpPresenter<TimeSlotView, Detachable> {
    fun setUpView(timeSlotList: List<DeliveryMethodSlots>, selectedSlot: SelectedTransportMethod?)
}
