/*
 * Forwards notification lookups to the injected NotificationsRepository, passing each argument
 * through by name. The interactor holds no state and returns the repository's Single unchanged.
 */
package app.domain.interactor

import app.data.repository2.NotificationsRepository
import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.component.NotificationComponent
import com.bribenor.domain.model.component.NotificationComponent.Dismissibility
import com.bribenor.domain.model.component.NotificationComponent.ScreenType
import com.bribenor.domain.model.models_from_main_project.Cart
import io.reactivex.Single

class NotificationsInteractor(private val repository: NotificationsRepository) {

    /**
     * Only the screen type is required and every other filter defaults to null. A call such as
     * getNotifications(screen) forwards null for location, shop, offer line, slug, cart and
     * dismissibility.
     */
    fun getNotifications(
        screen: ScreenType,
        latitude: Double? = null,
        longitude: Double? = null,
        shopId: Long? = null,
        offerLine: Long? = null,
        slug: String? = null,
        cart: Cart? = null,
        dismissibility: Dismissibility? = null
    ): Single<Resource<List<NotificationComponent>>> =
        repository.getNotifications(
            screen = screen,
            latitude = latitude,
            longitude = longitude,
            shopId = shopId,
            offerLine = offerLine,
            slug = slug,
            cart = cart,
            dismissibility = dismissibility
        )
}
