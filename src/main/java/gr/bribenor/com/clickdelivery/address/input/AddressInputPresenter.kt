/*
 * Declares the four actions the input screen forwards to its presenter: converting typed text or a
 * coordinate, fetching predictions and routing a chosen address.
 */
package gr.bribenor.com.clickdelivery.address.input

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter
import org.norvevik.g.maps.model.LatLng

interface AddressInputPresenter : MvpPresenter<AddressInputView, Detachable> {

    fun convertAddress(address: String)

    fun convertAddressFromLocation(location: LatLng)

    fun fetchPredictions(address: String)

    fun handleSelectedAddress(address: Address?)
}
