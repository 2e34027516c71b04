/*
 * Passes loyalty banner and notification requests straight through to the injected
 * LoyaltyRepository and returns the repository's Single unchanged, holding no state of its own.
 */
package app.domain.interactor

import app.data.repository2.LoyaltyRepository
import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.component.GamificationBannerComponent
import com.bribenor.domain.model.component.NotificationComponent
import io.reactivex.Single

class LoyaltyInteractor(private val repository: LoyaltyRepository) {

    fun getLoyaltyBanners(): Single<Resource<List<GamificationBannerComponent>>> =
        repository.getLoyaltyBanners()

    /**
     * Only cityId, cityName and isDraft must be given; the area slug and both coordinates default
     * to null. A call such as getLoyaltyNotifications(3, name, false) therefore forwards null for
     * all three.
     */
    fun getLoyaltyNotifications(
        cityId: Long?,
        cityName: String?,
        isDraft: Boolean,
        areaSlug: String? = null,
        latitude: Double? = null,
        longitude: Double? = null
    ): Single<Resource<List<NotificationComponent>>> =
        repository.getLoyaltyNotifications(
            cityId = cityId,
            cityName = cityName,
            isDraft = isDraft,
            areaSlug = areaSlug,
            latitude = latitude,
            longitude = longitude
        )
}
