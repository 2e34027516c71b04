/*
 * Presenter contract bound to a CheckoutView, with one operation, updateAddress, which takes the
 * Address to save.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.takeaway

import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface AddressPresenter : MvpPresenter<CheckoutView, app.domain.lifecycle.Detachable> {
    fun updateAddress(address: gr.bribenor.com.clickdelivery.data.model.Address)
}
