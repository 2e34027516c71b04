/*
 * Builds the body of the notifications request. generateRequest turns a screen type into its
 * string value and passes every other argument through unchanged, so callers never write the view
 * string by hand. The shop and user ids go out in JSON as restaurant_id and user_id.
 */
package api.request

import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.component.NotificationComponent
import com.bribenor.domain.model.models_from_main_project.Cart

/**
 * Body of the notifications request: the screen shown and where the user is.
 */
data class NotificationRequest(
        val view: String,
        val latitude: Double? = null,
        val longitude: Double? = null,
        @SerializedName("restaurant_id")
        val shopId: Long? = null,
        @SerializedName("user_id")
        val userId: Long? = null,
        val zone: String? = null,
        val cart: Cart? = null
) {
    companion object {
        /**
         * Every argument except screen is optional and defaults to null.
         */
        fun generateRequest(
                screen: NotificationComponent.ScreenType,
                latitude: Double? = null,
                longitude: Double? = null,
                shopId: Long? = null,
                userId: Long? = null,
                zone: String? = null,
                cart: Cart? = null
        ) = NotificationRequest(screen.value, latitude, longitude, shopId, userId, zone, cart)
    }
}
