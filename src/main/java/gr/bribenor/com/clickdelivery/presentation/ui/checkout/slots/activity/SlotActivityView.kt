/*
 * Callbacks the slot presenter drives: open a pager for several slot groups, open a simple list of
 * options for one group, or report an error.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.slots.activity

import com.bribenor.domain.model.models_from_main_project.DeliveryMethodOption

import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethodSlots
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface SlotActivityView : MvpView {
    fun onError()
    fun onOpenSlotPager(slotList: List<DeliveryMethodSlots>)
    fun onOpenSlotSimpleList(slotList: List<DeliveryMethodOption>)
}
