/*
 * Chooses the slot screen from how many slot groups a delivery method has.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.slots.activity

import app.domain.lifecycle.Detachable

import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethod
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter

import timber.log.Timber

class SlotActivityPresenterImpl :
        BasePresenter<SlotActivityView, Detachable>(), SlotActivityPresenter {

    override fun openNextScreen(deliveryMethod: DeliveryMethod) {

        // A null list counts as empty. For example, 0 groups calls onError, 1 group shows that
        // group's options as a simple list, and 3 groups open the pager with all three.
        val size = deliveryMethod.deliveryMethodSlots?.size ?: 0

        when (size) {
            0 -> {
                view?.onError()
                Timber.d("error is Empty")
            }
            1 -> {
                // If the single group has null options, this is reported as an error.
                deliveryMethod.deliveryMethodSlots?.get(0)?.options?.let {
                    view?.onOpenSlotSimpleList(it)
                } ?: run {
                    Timber.d("error null")
                    view?.onError()
                }
            }
            else -> {
                view?.onOpenSlotPager(deliveryMethod.deliveryMethodSlots ?: arrayListOf())
            }
        }
    }
}
