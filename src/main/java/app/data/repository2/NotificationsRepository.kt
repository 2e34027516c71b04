/*
 * Defines the contract for loading notification components for a screen type. Every filter except
 * the screen is nullable: location, shop, offer line, slug, cart and dismissibility. The list
 * arrives wrapped in a Resource through a Single.
 */
package app.data.repository2

import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.component.NotificationComponent
import com.bribenor.domain.model.component.NotificationComponent.Dismissibility
import com.bribenor.domain.model.component.NotificationComponent.ScreenType
import com.bribenor.domain.model.models_from_main_project.Cart
import io.reactivex.Single

interface NotificationsRepository {
    fun getNotifications(
        screen: ScreenType,
        latitude: Double?,
        longitude: Double?,
        shopId: Long?,
        offerLine: Long?,
        slug: String?,
        cart: Cart?,
        dismissibility: Dismissibility?
    ): Single<Resource<List<NotificationComponent>>>
}
