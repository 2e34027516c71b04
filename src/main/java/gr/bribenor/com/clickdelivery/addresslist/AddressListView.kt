/*
 * Callbacks a screen implements so the presenter can show loading states, errors, the loaded list,
 * deletions and the empty state.
 */
package gr.bribenor.com.clickdelivery.addresslist

import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface AddressListView : MvpView {
    fun showLoading()
    fun showSkeletonLoader(show: Boolean)
    fun dismissLoading()
    fun onError()
    fun onAddressListLoaded(addressList: List<Address>)
    fun onAddressDeleted(address: Address)
    fun onEnableNoResultView(enable: Boolean)
}
