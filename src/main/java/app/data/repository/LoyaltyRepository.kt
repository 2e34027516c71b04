/*
 * Loads loyalty content through the single LoyaltyApi.getLoyalty endpoint, choosing between
 * account banners and shop-profile notifications by the banner type put in the LoyaltyRequest.
 * Each call runs on the IO scheduler and maps the response with its own handler. It then swaps any
 * thrown error for a fixed empty-data Resource.Error from a fallback object, so errors from the
 * call or the mapper reach subscribers as a value.
 */
package app.data.repository

import app.cart.api.Component as ApiComponent
import api.request.LoyaltyRequest
import api.response.ApiLoyaltyResponse as LoyaltyResponse
import app.data.remote.LoyaltyApi
import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.component.GamificationBannerComponent
import com.bribenor.domain.model.component.NotificationComponent
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class LoyaltyRepository(
    private val service: LoyaltyApi
) : app.data.repository2.LoyaltyRepository {

    override fun getLoyaltyBanners(): Single<Resource<List<GamificationBannerComponent>>> {
        // The banner request carries only the type value and no Data.
        val request = LoyaltyRequest(LoyaltyRequest.BannerType.BANNER_USER_ACCOUNT.value)
        return service.getLoyalty(request)
            .subscribeOn(Schedulers.io())
            .map(::handleLoyaltyBannerResponse)
            .onErrorReturn(LoyaltyEmptyBannerFallback)
    }

    override fun getLoyaltyNotifications(
        shopId: Long?,
        shopSlug: String?,
        isOpen: Boolean,
        zone: String?,
        latitude: Double?,
        longitude: Double?
    ): Single<Resource<List<NotificationComponent>>> {
        val data = LoyaltyRequest.Data(
            shopId = shopId,
            shopSlug = shopSlug,
            isOpen = isOpen,
            zone = zone,
            latitude = latitude,
            longitude = longitude
        )
        // The shop-profile type and the Data built above form the request; every Data field may be
        // null except isOpen.
        val request = LoyaltyRequest(LoyaltyRequest.BannerType.BANNER_SHOP_PROFILE.value, data)
        return service.getLoyalty(request)
            .subscribeOn(Schedulers.io())
            .map(::handleLoyaltyNotificationResponse)
            .onErrorReturn(LoyaltyEmptyNotificationFallback)
    }

    private fun handleLoyaltyBannerResponse(loyaltyResponse: LoyaltyResponse): Resource<List<GamificationBannerComponent>> {
        return if (loyaltyResponse.isSuccess) {
            // Null entries, components with no domain form and anything that is not a
            // GamificationBannerComponent are dropped; missing data or list gives an empty
            // Success, not an error.
            val domainComponents = loyaltyResponse.data?.componentList
                ?.filterNotNull()
                ?.mapNotNull(ApiComponent::toDomainComponent)
                ?.filterIsInstance<GamificationBannerComponent>()
            Resource.Success(domainComponents ?: emptyList())
        } else {
            Resource.Error(loyaltyResponse.errorCode, loyaltyResponse.message)
        }
    }

    private fun handleLoyaltyNotificationResponse(loyaltyResponse: LoyaltyResponse): Resource<List<NotificationComponent>> {
        return if (loyaltyResponse.isSuccess) {
            // The response data itself is converted as a single component; if it is missing or not
            // a NotificationComponent the result is an empty-data error, otherwise a one-item
            // list.
            val notification = loyaltyResponse.data?.toDomainComponent() as? NotificationComponent
            if (notification != null) {
                Resource.Success(listOf(notification))
            } else {
                Resource.Error("error_empty_data")
            }
        } else {
            Resource.Error(loyaltyResponse.errorCode, loyaltyResponse.message)
        }
    }
}
