package app.data.remote

import api.request.NotificationRequest
import api.response.NotificationsResponse
import l.a.n_2
import retrofit2.z.m_2

interface NotificationsApi {

    /**
     * Notifications use a v2 path, unlike the v3 paths elsewhere, and the request object is the
     * only argument.
     */
    @m_2("/v2/notifications")
    fun getNotifications(@retrofit2.z.a notificationRequest: NotificationRequest): n_2<NotificationsResponse>
}
