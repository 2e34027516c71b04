package gr.bribenor.com.clickdelivery.data.repository

import gr.bribenor.com.clickdelivery.data.model.response.notification.DataNotificationApiListResponse
import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse

import l.a.u.g_2

object NotificationsMapper : g_2<DataNotificationApiListResponse, List<NotificationApiResponse>> {
    override fun apply(response: DataNotificationApiListResponse): List<NotificationApiResponse> =
        when (response.isSuccess) {
            true -> response.data?.let { it.notifications } ?: listOf()
            false -> listOf()
        }
}
