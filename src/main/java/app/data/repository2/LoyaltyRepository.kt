package app.data.repository2

import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.component.GamificationBannerComponent
import com.bribenor.domain.model.component.NotificationComponent
import l.a.n_2

interface LoyaltyRepository {
    /**
     * This takes no arguments, unlike the notifications call below.
     */
    fun getLoyaltyBanners(): n_2<Resource<List<GamificationBannerComponent>>>
    /**
     * Only isDraft is required, and every city and location field may be null.
     */
    fun getLoyaltyNotifications(
        cityId: Long?,
        cityName: String?,
        isDraft: Boolean,
        areaSlug: String?,
        latitude: Double?,
        longitude: Double?
    ): n_2<Resource<List<NotificationComponent>>>
}
