/*
 * Extension that copies an Address into a fresh MapViewModel, trimming each text field and turning
 * a null field into an empty string.
 */
package gr.bribenor.com.clickdelivery.address.map

import gr.bribenor.com.clickdelivery.data.model.Address

import org.norvevik.g.maps.model.LatLng

internal fun Address.mapToMapViewModel(): MapViewModel {
    val viewModel = MapViewModel()

    viewModel.area = area?.trim()?.toString() ?: ""
    viewModel.city = city?.trim()?.toString() ?: ""
    viewModel.zip = zip?.trim()?.toString() ?: ""
    viewModel.street = street?.trim()?.toString() ?: ""
    viewModel.streetNumber = streetNumber?.trim()?.toString() ?: ""
    viewModel.addressFriendlyName = friendlyName?.trim()?.toString() ?: ""
    // Coordinates are copied as they are, with no trimming or fallback.
    viewModel.latLng = LatLng(latitude, longitude)

    return viewModel
}
