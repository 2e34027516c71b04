package app.data.repository

import app.api.notification.ApiNotification
import api.request.NotificationRequest
import api.response.NotificationsResponse
import app.data.remote.NotificationsApi
import app.data.repository2.NotificationsRepository
import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.component.NotificationComponent
import com.bribenor.domain.model.component.NotificationComponent.Dismissibility
import com.bribenor.domain.model.component.NotificationComponent.ScreenType
import com.bribenor.domain.model.models_from_main_project.Cart
import l.a.a0.a
import l.a.n_2

class NotificationRepository(
    private val service: NotificationsApi
) : NotificationsRepository {

    /**
     * The dismissibility filter is applied locally after the response arrives. It is not sent in
     * the request.
     */
    override fun getNotifications(
        screen: ScreenType,
        latitude: Double?,
        longitude: Double?,
        shopId: Long?,
        userId: Long?,
        zone: String?,
        cart: Cart?,
        type: Dismissibility?
    ): n_2<Resource<List<NotificationComponent>>> {
        val request = NotificationRequest.generateRequest(
            screen = screen,
            latitude = latitude,
            longitude = longitude,
            shopId = shopId,
            userId = userId,
            zone = zone,
            cart = cart
        )
        return service.getNotifications(request)
            .C(a.b())
            .f()
            .v { handleNotificationsResponse(it, type) }
            .x(NotificationEmptyFallback)
    }

    private fun handleNotificationsResponse(notificationsResponse: NotificationsResponse, dismissibility: Dismissibility?): Resource<List<NotificationComponent>> {
        return if (notificationsResponse.isSuccess) {
            Resource.Success(transformToDomainNotifications(notificationsResponse.data?.apiNotifications, dismissibility))
        } else {
            Resource.Error(notificationsResponse.errorCode, notificationsResponse.message)
        }
    }

    /**
     * Null entries, unmappable components and non-notifications are dropped, and a missing list
     * yields an empty list. A null dismissibility keeps everything. With two dismissible items and
     * one non-dismissible, DISMISSIBLE keeps two, NON_DISMISSIBLE keeps one and null keeps three.
     */
    private fun transformToDomainNotifications(list: List<ApiNotification>?, dismissibility: Dismissibility?): List<NotificationComponent> {
        val notificationComponents = list?.filterNotNull()?.mapNotNull(ApiNotification::toDomainComponent)
                ?.filterIsInstance<NotificationComponent>() ?: emptyList()
        return when (dismissibility) {
            NotificationComponent.Dismissibility.DISMISSIBLE -> notificationComponents.filter { it.isDismissible }
            NotificationComponent.Dismissibility.NON_DISMISSIBLE -> notificationComponents.filter { !it.isDismissible }
            else -> notificationComponents
        }
    }
}
