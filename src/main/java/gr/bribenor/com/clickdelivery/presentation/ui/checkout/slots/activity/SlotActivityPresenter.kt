/*
 * Contract for the slot screen presenter: given a delivery method, it decides which slot view the
 * SlotActivityView opens.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.slots.activity

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethod
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface SlotActivityPresenter : MvpPresenter<SlotActivityView, Detachable> {
    fun openNextScreen(deliveryMethod: DeliveryMethod)
}
