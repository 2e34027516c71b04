/*
 * Callbacks the presenter uses to report accept results and to show and hide loading.
 */
package gr.bribenor.com.clickdelivery.pinata2

import gr.bribenor.com.clickdelivery.data.model.PinataOffer
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface PinataView : MvpView {
    fun onPinataOfferAccepted(pinataOffer: PinataOffer?)
    fun onPinataOfferError()

    fun showLoading()
    fun dismissLoading()
}
