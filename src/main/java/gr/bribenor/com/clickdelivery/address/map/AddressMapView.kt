package gr.bribenor.com.clickdelivery.address.map

import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView
import org.norvevik.g.maps.model.LatLng

/**
 * Implemented by AddressMapFragment. onAddressSaveCompleted is called after a server save, and is
 * also called directly with the held address when the user is not logged in.
 */
interface AddressMapView : MvpView {

    /**
     * Update the map with the coordinates provided
     */
    fun onMapUpdate(latLng: LatLng)

    /**
     * Display a message to the user for this authentication issue
     * which occurred during the update of address.
     *
     * @param message, the error text to display to the user
     */
    fun onAuthError(message: String?)

    /**
     * Inform the view to update itself.
     */
    fun onSetUpView(mapViewModel: MapViewModel)

    /**
     * Display loading
     */
    fun showLoading()

    /**
     * Dismiss loading
     */
    fun dismissLoading()

    /**
     * Call the address app activity to user edit the address
     */
    fun onOpenAddressVerification(address: Address)

    /**
     * Address save completed
     */
    fun onAddressSaveCompleted(address: Address)

    /**
     * Address save error happened during the update of an existing address
     */
    fun onAddressSaveError()
}
