/*
 * Callbacks the time slot presenter drives: set up the slot tabs with the one to open, or report
 * an error.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.timeslot

import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethodSlots
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface TimeSlotView : MvpView {
    fun onAdapterSetUp(timeSlotList: List<DeliveryMethodSlots>, selectedTabPosition: Int)
    fun onError()
}
