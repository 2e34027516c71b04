/*
 * Defines the loyalty data contract. Banners need no inputs, while notifications are scoped by
 * city, draft flag, area slug and coordinates; each result is wrapped in a Resource and emitted
 * once.
 */
package app.data.repository2

import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.component.GamificationBannerComponent
import com.bribenor.domain.model.component.NotificationComponent
import io.reactivex.Single

interface LoyaltyRepository {
    fun getLoyaltyBanners(): Single<Resource<List<GamificationBannerComponent>>>
    fun getLoyaltyNotifications(
        cityId: Long?,
        cityName: String?,
        isDraft: Boolean,
        areaSlug: String?,
        latitude: Double?,
        longitude: Double?
    ): Single<Resource<List<NotificationComponent>>>
}
