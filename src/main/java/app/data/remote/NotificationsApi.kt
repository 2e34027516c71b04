/*
 * Posts a notification request body and emits one parsed notifications response, or an error,
 * through a Single.
 */
package app.data.remote

import api.request.NotificationRequest
import api.response.NotificationsResponse
import io.reactivex.Single
import retrofit2.http.POST

interface NotificationsApi {

    @POST("/v2/notifications")
    fun getNotifications(@retrofit2.http.Body notificationRequest: NotificationRequest): Single<NotificationsResponse>
}
