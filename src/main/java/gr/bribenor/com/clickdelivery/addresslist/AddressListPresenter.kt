/*
 * Contract for the address list presenter: loading a list for an optional shop, deleting one
 * address, and the first setup from arguments.
 */
package gr.bribenor.com.clickdelivery.addresslist

import gr.bribenor.com.clickdelivery.data.model.Address
import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface AddressListPresenter : MvpPresenter<AddressListView, Detachable> {
    fun requestAddressList(shopId: Long?)
    fun requestAddressDelete(address: Address)
    fun configureView(addresses: List<Address>?, shopId: Long?)
}
