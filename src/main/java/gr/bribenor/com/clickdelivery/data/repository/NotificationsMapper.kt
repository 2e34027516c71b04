/*
 * Turns a notification list response into a plain list, for use as the map step in
 * DataRepositoryImpl.getNotifications.
 */
package gr.bribenor.com.clickdelivery.data.repository

import gr.bribenor.com.clickdelivery.data.model.response.notification.DataNotificationApiListResponse
import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse

import io.reactivex.functions.Function

object NotificationsMapper : Function<DataNotificationApiListResponse, List<NotificationApiResponse>> {
    override fun apply(response: DataNotificationApiListResponse): List<NotificationApiResponse> =
        when (response.isSuccess) {
            true -> response.data?.let { it.notifications } ?: listOf()
            false -> listOf()
        }
}
