package gr.bribenor.com.clickdelivery.presentation.ui.address.activity

import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

/**
 * onSetResultData never finishes the activity. The presenter calls onActivityFinish separately
 * when the result should be delivered.
 */
interface AddressView : MvpView {
    /**
     * Opens the AddressListFragment
     */
    fun onOpenAddressListFragment(
        restaurantId: Long? = null,
        addresses: List<Address>? = null
    )

    /**
     * Opens the AddressInputFragment
     *
     * @param clearStack Boolean
     */
    fun onOpenAddressInputFragment(clearStack: Boolean)

    /**
     * Public function used to open the AddressDetailsFragment
     *
     * @param address Address
     */
    fun onOpenAddressDetailsFragment(address: Address, clearStack: Boolean)

    /**
     * Refreshes the shown address list
     */
    fun onRefreshAddressList()

    /**
     * Sets the given address as the activity's result
     */
    fun onSetResultData(address: Address)

    /**
     * Starts the shop list screen
     */
    fun onStartRestaurantActivity()

    /**
     * Finishes the activity
     */
    fun onActivityFinish()
}
