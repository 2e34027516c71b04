/*
 * Mutable tracking state for one order, built either field by field or from a tracking response.
 * The response constructor leaves totalSteps at its default of 4.
 */
package gr.bribenor.com.clickdelivery.data.domain

import gr.bribenor.com.clickdelivery.data.api.command.TrackingResponse
import gr.bribenor.com.clickdelivery.domain.data.delay.DeliveryView
import gr.bribenor.com.clickdelivery.domain.data.delay.OrderStatus
import org.norvevik.g.maps.model.LatLng

data class OrderTrackingModel(
        var state: OrderStatus,
        var view: DeliveryView,
        var deliveryEta: String = "",
        var totalSteps: Int = 4,
        var deliveryVehicleLatLng: LatLng? = null) {

    /**
     * State and view go through their getState lookups, and any null link in the data chain hands
     * them null. The ETA falls back to an empty string.
     */
    constructor(data: TrackingResponse.Data?) : this(OrderStatus.getState(data?.tracking?.state),
            DeliveryView.getState(data?.tracking?.view),
            data?.tracking?.deliveryInformation ?: "") {
        val riderLatitude = data?.tracking?.meta?.rider?.latitude
        val riderLongitude = data?.tracking?.meta?.rider?.longitude
        // The vehicle position is set only when both rider coordinates are present; otherwise it
        // stays null.
        if (riderLatitude != null && riderLongitude != null) {
            deliveryVehicleLatLng = LatLng(riderLatitude.toDouble(), riderLongitude.toDouble())
        }
    }
}
