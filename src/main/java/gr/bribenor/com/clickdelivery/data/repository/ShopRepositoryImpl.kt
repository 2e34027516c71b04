/*
 * Fetches shop data through the injected ShopApi service and returns each result as an RxJava
 * Single that subscribes on the io scheduler and delivers on the ui scheduler of the given
 * SchedulerProvider. Restaurant lists depend on the cart's selected address. Shop info, catalog
 * and swimlane responses are mapped to domain models before delivery. Beyond the two constructor
 * dependencies, the only other state read is the CartManager singleton, consulted while the call
 * is built.
 */
package gr.bribenor.com.clickdelivery.data.repository

import android.text.TextUtils
import api.request.ApiLoyaltyRequest.BannerType as BannerViewType
import gr.bribenor.com.clickdelivery.data.api.command.ShopsResponse
import gr.bribenor.com.clickdelivery.data.domain.CatalogModel
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoModel
import gr.bribenor.com.clickdelivery.data.domain.SwimlanesResponse
import gr.bribenor.com.clickdelivery.data.model.response.SwimlaneResponse
import gr.bribenor.com.clickdelivery.datasource.api.ShopApi as ShopRepository
import gr.bribenor.com.clickdelivery.restaurant.request.RestaurantApiRequestData
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.api.service.ShopApi
import io.reactivex.Single

class ShopRepositoryImpl(private val shopService: ShopApi, private val schedulerProvider: SchedulerProvider) : ShopRepository {


    override fun getRestaurantList(filter: String?, order: String?, locationId: String?): Single<SwimlaneResponse> {
        return getRestaurants(filter, order, locationId)
    }

    /**
     * Picks one of four endpoints. A business address with a non-empty slug uses the business
     * list, and a place address with a non-empty slug uses the places list. Any other selected
     * address queries by its latitude and longitude, and with no selected address the locationId
     * is sent instead. Business is checked first, so an address flagged as both business and place
     * goes to the business list.
     */
    private fun getRestaurants(filter: String?, order: String?, locationId: String?): Single<SwimlaneResponse> {
        val observable: Single<SwimlaneResponse>

        // CartManager is read when this method runs, not on subscription, so changing the address
        // later does not redirect an already built Single.
        if (CartManager.getInstance().hasSelectedAddress()) {
            val address = CartManager.getInstance().selectedAddress
            if (address.isBusiness && !TextUtils.isEmpty(address.slug)) {
                observable = shopService.getBusinessRestaurantList(address.slug,
                        filter,
                        order)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())

            } else if (address.isPlace && !TextUtils.isEmpty(address.slug)) {
                observable = shopService.getPlacesRestaurantList(address.slug,
                        filter,
                        order)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())

            } else {
                observable = shopService.getRestaurantListRx2(address.latitude,
                        address.longitude,
                        filter,
                        order)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
            }
        } else {
            observable = shopService.getRestaurantListRx2(locationId,
                    filter,
                    order)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
        }

        return observable
    }

    override fun getChainShops(chainId: Long?, slug: String?): Single<ShopsResponse> {
        return shopService.getChainShops(chainId, slug)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
    }

    override fun getShopInfo(restaurantApiRequestData: RestaurantApiRequestData): Single<ShopInfoModel> {
        return shopService.getShopInfo(restaurantApiRequestData.restaurantId,
                restaurantApiRequestData.slug,
                restaurantApiRequestData.latitude,
                restaurantApiRequestData.longitude)
                .map { it.toDomainModel() ?: ShopInfoModel() }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
    }

    override fun loadShopCatalog(restaurantApiRequestData: RestaurantApiRequestData): Single<CatalogModel> {
        return shopService.getCatalog(restaurantApiRequestData.restaurantId,
                restaurantApiRequestData.slug,
                restaurantApiRequestData.latitude,
                restaurantApiRequestData.longitude,
                restaurantApiRequestData.cfilter)
                .map {
                    // The second argument is true for every cfilter except exactly
                    // "categories-only", null included. The last is true only when meta's
                    // bannerView equals the BANNER_SHOP_PROFILE value. Menu and discounts stay
                    // null when data or meta is missing.
                    CatalogModel(it.data?.menu,
                            restaurantApiRequestData.cfilter != "categories-only",
                            it.data?.meta?.businessDiscounts,
                            it.data?.meta?.bannerView == BannerViewType.BANNER_SHOP_PROFILE.value)
                }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
    }

    override fun getSwimlanes(swimlanesKey: String, extra: String?): Single<SwimlanesResponse> {
        return shopService.getSwimlanes(swimlanesKey, extra)
                .map { it.toDomainModel() }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
    }

}
