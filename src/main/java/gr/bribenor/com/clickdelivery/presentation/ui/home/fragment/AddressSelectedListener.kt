/*
 * Callback for an address list, fired when a saved address or the add-new-address option is
 * picked.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.home.fragment

import gr.bribenor.com.clickdelivery.data.model.Address

interface AddressSelectedListener {
    fun onAddressSelected(address: Address, position: Int)
    fun onAddNewAddressSelected()
}
