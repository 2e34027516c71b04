/*
 * Turns a deserialized notification into a domain NotificationComponent, or into null when the
 * notification cannot be shown. SerializedName maps the JSON keys onto these fields. The nested
 * meta classes carry the timeout and placement, which the conversion reads with fallbacks.
 */
package app.api.notification

import app.cart.api.Component
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.component.NotificationComponent
import org.json.JSONException

data class ApiNotification(
    val id: String? = null,
    val title: String? = null,
    @SerializedName("subtitle")
    val message: String? = null,
    @SerializedName("image")
    val icon: String? = null,
    val background: String? = null,
    @SerializedName("deeplink")
    val deepLink: String? = null,
    @SerializedName("dismissible")
    val isDismissible: Boolean? = null,
    val meta: ApiNotificationMeta? = null
) : Component() {

    @Throws(JSONException::class)
    override fun toDomainComponent(): com.bribenor.domain.model.component.Component? {
        // A missing id, or a notification with neither title nor subtitle, yields no component.
        if (id == null)
            return null

        if (title == null && message == null)
            return null
        // An absent dismissible flag becomes true and an absent timeout becomes 0. Placement
        // compares the mobile string with each Placement value, so a missing or unknown string
        // gives UNDEFINED.
        return NotificationComponent(
            uuid = id,
            events = events?.toDomainEvents(),
            componentList = componentList?.mapNotNull { it?.toDomainComponent() },
            title = title,
            subtitle = message,
            icon = icon,
            isDismissible = isDismissible ?: true,
            dismissibleTimeout = meta?.dismissibleTimeout?.toLong() ?: 0L,
            placement = NotificationComponent.Placement.values().firstOrNull { it.value == meta?.placement?.placement }
                ?: NotificationComponent.Placement.UNDEFINED
        )
    }

    data class ApiNotificationMeta(
        @SerializedName("dismissible_timeout")
        val dismissibleTimeout: Int? = null,
        val view: String? = null,
        val navigation: ApiNotificationMetaNavigation? = null,
        val placement: ApiNotificationMetaPlacement? = null
    ) {
        data class ApiNotificationMetaNavigation(
            val title: String? = null
        )

        /**
         * The placement string is read from the JSON key mobile.
         */
        data class ApiNotificationMetaPlacement(
            @SerializedName("mobile")
            val placement: String? = null
        )
    }
}
