/*
 * Presenter contract for the pinata screen: the fragment asks it to accept a chosen offer.
 */
package gr.bribenor.com.clickdelivery.pinata2

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.data.model.PinataOffer
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface PinataPresenter : MvpPresenter<PinataView, Detachable> {
    fun acceptPinata(pinataId: Long, pinataOffer: PinataOffer)
}
