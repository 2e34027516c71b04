/*
 * Builds a notification request body that Gson serializes, renaming coordinates and ids to the
 * API's keys. generateRequest is the factory that turns a screen type into the view string.
 */
package api.request

import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.component.NotificationComponent
import com.bribenor.domain.model.models_from_main_project.Cart

data class ApiNotificationRequest(
        var view: String,
        @SerializedName("latitude")
        var lat: Double? = null,
        @SerializedName("longitude")
        var lng: Double? = null,
        @SerializedName("restaurant_id")
        var shopId: Long? = null,
        var slug: String? = null,
        val cart: Cart? = null,
        @SerializedName("order_id")
        var orderId: Long? = null

) {
    companion object {
        /**
         * Passes values by position in constructor order (slug, cart, then orderId), which differs
         * from its own parameter order. shopId and orderId are both Long, so swapping them would
         * still compile.
         */
        fun generateRequest(
                screen: NotificationComponent.ScreenType,
                lat: Double? = null,
                lng: Double? = null,
                shopId: Long? = null,
                orderId: Long? = null,
                slug: String? = null,
                cart: Cart? = null): ApiNotificationRequest {
            return ApiNotificationRequest(
                    screen.value,
                    lat,
                    lng,
                    shopId,
                    slug,
                    cart,
                    orderId)
        }
    }

}
