package gr.bribenor.com.clickdelivery.presentation.ui.address.verification

import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface AddressVerificationView : MvpView {
    //opens the selection screen for the given region field
    fun onOpenRegionSelectFragment(items: List<String>, action: RegionAction)

    //set up views using given data
    fun onSetUpView(form: AddressVerificationForm)

    //set data on corresponding action
    fun onUpdateView(action: RegionAction, currentText: String)

    /**
     * Errors name the failing input as an AddressField, one constant per form field, rather than
     * as a numeric code.
     */
    fun onError(errorCode: AddressField?)

    fun onSetFieldError(errorCode: AddressField)

    fun dismissLoading()

    fun showLoading()

    fun onAddressCompleted(address: Address)
}
