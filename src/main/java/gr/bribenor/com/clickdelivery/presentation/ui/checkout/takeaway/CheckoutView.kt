/*
 * Callbacks for a loading indicator, a successful address save and an error message.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.takeaway

import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface CheckoutView : MvpView {
    fun showLoading()
    fun dismissLoading()
    fun onAddressUpdated()
    fun onError(errorMessage: String)
}
