package gr.bribenor.com.clickdelivery.util

import org.norvevik.g.maps.model.LatLng

/**
 * Linear interpolation between two map positions, for animating a marker.
 */
class LatLngInterpolator {

    fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
        val lat = (b.latitude - a.latitude) * fraction + a.latitude
        val lng = (b.longitude - a.longitude) * fraction + a.longitude
        return LatLng(lat, lng)
    }
}
