package gr.bribenor.com.clickdelivery.address.map

import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

/**
 * Presenter for the address map screen. It keeps the address given to configureView, and the map
 * update, edit and save requests all act on that stored address.
 */
interface AddressMapPresenter : MvpPresenter<AddressMapView, app.domain.lifecycle.Detachable> {

    /**
     * Configure the view with the supplied [address].
     *
     * Keeps the [address] and sets up the view elements based on it.
     *
     * @param address, the place and district information in a Model
     */
    fun configureView(address: Address)

    /**
     * Indicate to the view that the user request the modification of this address
     */
    fun requestAddressEdit()

    /**
     * Save the address in the API for logged in users and post an address event.
     * Will inform the view of the changes made.
     */
    fun requestAddressSave(screenType: String, isFromLocation: Boolean)

    /**
     * Instruct the presenter to force the view
     * to refresh and update the map.
     */
    fun requestUpdateMap()
}
