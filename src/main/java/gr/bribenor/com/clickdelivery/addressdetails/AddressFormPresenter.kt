/*
 * The presenter contract for the address form: configureView receives an Address, and
 * requestAddressSave receives the entered form fields to be saved.
 */
package gr.bribenor.com.clickdelivery.addressdetails

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface AddressFormPresenter : MvpPresenter<AddressFormView, Detachable> {
    fun configureView(address: Address)
    fun requestAddressSave(model: AddressDetailsFormModel)
}
