/*
 * Parses notifications nested as data.notifications. Both levels default to null, so callers must
 * check each one before reading the list.
 */
package api.response

import app.api.notification.ApiNotification
import api.response.base.BaseResponse
import com.google.gson.annotations.SerializedName

class NotificationsResponse(val data: NotificationsData? = null) : BaseResponse() {
    class NotificationsData(
            @SerializedName("notifications")
            val apiNotifications: List<ApiNotification>? = null
    )
}
