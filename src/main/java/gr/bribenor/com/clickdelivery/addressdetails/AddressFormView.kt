/*
 * View callbacks: setup from a view model, showing and dismissing a loading state, and outcomes
 * reported as a saved address, a general error or a single failed field.
 */
package gr.bribenor.com.clickdelivery.addressdetails

import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

/**
 * Interface between Presenter and View
 */
interface AddressFormView : MvpView {
    fun onSetUpView(viewModel: AddressDetailsViewModel)
    fun showLoading()
    fun dismissLoading()
    fun onAddressSaved(address: Address)
    fun onError()
    fun onFieldValidationError(field: AddressField)
}
