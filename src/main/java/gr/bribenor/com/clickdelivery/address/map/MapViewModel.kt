/*
 * Mutable address fields and coordinate for the map screen, defaulting to empty strings and
 * LatLng(0.0, 0.0).
 */
package gr.bribenor.com.clickdelivery.address.map

import org.norvevik.g.maps.model.LatLng

data class MapViewModel(
    var area: String = "",
    var city: String = "",
    var zip: String = "",
    var street: String = "",
    var streetNumber: String = "",
    var addressFriendlyName: String = "",
    var latLng: LatLng = LatLng(0.0, 0.0)
)
