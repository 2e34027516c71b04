/*
 * Declares the restaurant-list operations: loading full, closed and quick-filter lists and
 * swimlanes as RxJava Singles, storing the shop arguments that quick-filter caching compares
 * against, and posting a shop-list-updated event.
 */
package gr.bribenor.com.clickdelivery.restaurantlist

import gr.bribenor.com.clickdelivery.data.domain.SwimlanesResponse
import gr.bribenor.com.clickdelivery.data.model.response.SwimlaneResponse
import gr.bribenor.com.clickdelivery.domain.data.RestaurantListModel
import gr.bribenor.com.clickdelivery.filters.SearchFilterState
import gr.bribenor.com.clickdelivery.filters.ShopArgModel
import io.reactivex.Single

interface RestaurantListInteractor {
    /**
     * Can answer from a cached response instead of the network when the stored shop arguments
     * match.
     */
    fun getQuickFilterRestaurantList(shopArgModel: ShopArgModel?): Single<SwimlaneResponse?>

    fun getRestaurantList(shopArgModel: ShopArgModel?,
                          searchOptions: SearchFilterState): Single<RestaurantListModel>

    fun updateShopArguments(shopArgModel: ShopArgModel?)

    fun getClosedRestaurantList(shopArgModel: ShopArgModel?,
                                searchOptions: SearchFilterState): Single<RestaurantListModel?>

    fun getSwimlanes(swimlanesKey: String,
                     selectedShopId: String?): Single<SwimlanesResponse>

    fun postShopListUpdatedEvent(shopArgModel: ShopArgModel?, searchOptions: SearchFilterState?)
}
