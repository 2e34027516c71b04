package gr.bribenor.com.clickdelivery.presentation.ui.address.activity

import gr.bribenor.com.clickdelivery.data.model.Address

interface AddressEvents {
    /**
     * @param address Address: The selected Address object
     */
    fun onAddressSelected(address: Address)

    /**
     * Opens the address input on top of the current fragment, so Back returns to it.
     */
    fun addAddressClicked()

    /**
     * @param address Address: The Address object to edit
     */
    fun editAddress(address: Address)

    /**
     * @param address Address
     */
    fun onAddressCompleted(address: Address)

    /**
     * @param address Address
     */
    fun onAddressSaved(address: Address)
}
