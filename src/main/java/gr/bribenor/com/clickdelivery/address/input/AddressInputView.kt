/*
 * Callbacks the presenter uses to drive the input screen: loading state, errors, predictions and
 * navigation, where verification accepts a null address.
 */
package gr.bribenor.com.clickdelivery.address.input

import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface AddressInputView : MvpView {

    fun onError()

    fun onFetchPredictionsFinished(addressList: List<Address>)

    fun onOpenAddressMap(address: Address)

    fun onOpenAddressVerification(address: Address?)

    fun showLoading()

    fun dismissLoading()
}
