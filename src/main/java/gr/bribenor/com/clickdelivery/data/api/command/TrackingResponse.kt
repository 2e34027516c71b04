/*
 * Gson response model for delivery tracking, nested as data, then tracking, then meta, then rider.
 * The tracking object holds state, view and delivery-information strings, and the rider entry
 * holds latitude and longitude. Each property starts as null, so a key missing from the JSON
 * leaves it unset.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.SerializedName
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse

class TrackingResponse @JvmOverloads constructor(var data: Data? = null) : ApiResponse() {
    class Data {
        @SerializedName("tracking")
        var tracking: Tracking? = null

    }

    class Tracking {
        @SerializedName("meta")
        var meta: Meta? = null
        @SerializedName("state")
        var state: String? = null
        @SerializedName("view")
        var view: String? = null
        @SerializedName("delivery_information")
        var deliveryInformation: String? = null
    }

    class Meta {
        @SerializedName("rider")
        var rider: Location2? = null
    }

    class Location2 {
        @SerializedName("latitude")
        var latitude: Double? = null
        @SerializedName("longitude")
        var longitude: Double? = null
    }
}
