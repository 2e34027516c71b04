/*
 * Fetches restaurant lists from the shop API, zipping full lists with reorder history from the
 * user API, and keeps one cached response for quick-filter calls. Only a successful request whose
 * is_open filter is false writes the cache, a failed one clears it, and every request resets the
 * stored shop arguments to null. A quick-filter call therefore reuses the cache only after
 * updateShopArguments has stored arguments whose sort, filter and slug match that call's.
 */
package gr.bribenor.com.clickdelivery.restaurantlist

import gr.bribenor.com.clickdelivery.datasource.api.ShopApi
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.data.domain.SwimlanesResponse
import gr.bribenor.com.clickdelivery.data.model.response.SwimlaneResponse
import gr.bribenor.com.clickdelivery.domain.data.RestaurantListModel
import gr.bribenor.com.clickdelivery.filters.SearchFilterState
import gr.bribenor.com.clickdelivery.filters.ShopArgModel
import gr.bribenor.com.clickdelivery.util.AppUtils
import io.reactivex.Single

class RestaurantListInteractorImpl(private val restaurantRepository: ShopApi,
                                   private val userRepository: UserApi) : RestaurantListInteractor {

    private var restaurantListResponse: SwimlaneResponse? = null
    private var quickFilterShopArgs: ShopArgModel? = null

    /**
     * False whenever either side is null; otherwise sort, filter and slug must all be equal, and
     * other fields such as the coordinates are ignored.
     */
    private fun isEquals(shopArgModel: ShopArgModel?): Boolean {
        return shopArgModel != null
                && quickFilterShopArgs != null
                && quickFilterShopArgs?.sort == shopArgModel.sort
                && quickFilterShopArgs?.filter == shopArgModel.filter
                && quickFilterShopArgs?.slug == shopArgModel.slug
    }

    private fun requestRestaurants(shopArgModel: ShopArgModel?,
                                   searchOptions: SearchFilterState?): Single<SwimlaneResponse?> =
            restaurantRepository.getRestaurantList(
                    shopArgModel?.sort,
                    shopArgModel?.filter,
                    shopArgModel?.slug)
                    .map { response ->
                        updateShopArguments(null)

                        if (response.isSuccess()) {
                            if (!AppUtils.isEmpty(response.quickFilters)) {
                                // Sorts quickFilters in place, so the emitted response and any
                                // cached copy carry the priority order.
                                response.quickFilters
                                        .sortWith(PriorityComparator)
                            }

                            val isOpen =
                                    searchOptions?.selectedFilters?.get("is_open")
                            // Only an explicit false caches; null or true returns the response and
                            // leaves any earlier cached value in place.
                            if (isOpen == false) {
                                restaurantListResponse = response
                                return@map restaurantListResponse
                            }
                            return@map response
                        }

                        restaurantListResponse = null
                        return@map restaurantListResponse
                    }


    /**
     * Amounts to cache missing or arguments differing, since the second clause already knows the
     * cache is non-null.
     */
    private fun shouldRequestRestaurants(shopArgModel: ShopArgModel?) =
            restaurantListResponse == null
                    || restaurantListResponse != null && !isEquals(shopArgModel)

    /**
     * If this response was just cached, the mapper also clears categorySwimlane on the cached
     * object, which later quick-filter reads then see.
     */
    override fun getClosedRestaurantList(shopArgModel: ShopArgModel?,
                                         searchOptions: SearchFilterState)
            : Single<RestaurantListModel?> =
            requestRestaurants(shopArgModel, searchOptions)
                    .map(ClosedRestaurantMapper)

    /**
     * Passes null search options, so this path never writes the cache; it only reuses one written
     * by a list call.
     */
    override fun getQuickFilterRestaurantList(shopArgModel: ShopArgModel?)
            : Single<SwimlaneResponse?> =
            if (shouldRequestRestaurants(shopArgModel)) {
                requestRestaurants(shopArgModel, null)
            } else {
                Single.just(restaurantListResponse)
            }

    override fun getRestaurantList(shopArgModel: ShopArgModel?,
                                   searchOptions: SearchFilterState)
            : Single<RestaurantListModel> {

        // For example, a null or "{}" filter gives false, and any other value gives true.
        val hasFilters: Boolean = shopArgModel?.filter != null &&
                shopArgModel?.filter != "{}"

        // Zip subscribes to both sources and runs the combiner only after both succeed; missing
        // coordinates fall back to 0.0.
        return Single.zip(requestRestaurants(shopArgModel, searchOptions),
                userRepository.getReorderHistoryByLocation(
                        shopArgModel?.latitude ?: 0.0,
                        shopArgModel?.longitude ?: 0.0),
                RestaurantListCombiner(hasFilters, shopArgModel))
    }

    override fun getSwimlanes(swimlanesKey: String,
                              selectedShopId: String?): Single<SwimlanesResponse> =
            restaurantRepository.getSwimlanes(swimlanesKey, selectedShopId)

    /**
     * Also called with null by every request, so arguments stored before a request are discarded
     * when its response arrives.
     */
    override fun updateShopArguments(shopArgModel: ShopArgModel?) {
        this.quickFilterShopArgs = shopArgModel
    }

    override fun postShopListUpdatedEvent(shopArgModel: ShopArgModel?, searchOptions: SearchFilterState?) {

    }

}
