/*
 * Zip function that merges a restaurant list response with the reorder history into one
 * RestaurantListModel, capping the shortcuts and deriving the sort flag.
 */
package gr.bribenor.com.clickdelivery.restaurantlist

import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.data.model.response.SwimlaneResponse
import gr.bribenor.com.clickdelivery.domain.data.RestaurantListModel
import gr.bribenor.com.clickdelivery.presentation.global.AppRemoteConfig
import gr.bribenor.com.clickdelivery.filters.ShopArgModel
import io.reactivex.functions.BiFunction

class RestaurantListCombiner
(private val hasFilters: Boolean,
 private val shopArgModel: ShopArgModel?

) : BiFunction<SwimlaneResponse?, List<UserOrder>, RestaurantListModel> {

    override fun apply(restaurantListResponse: SwimlaneResponse, reorderShortcutList: List<UserOrder>): RestaurantListModel {

        // Keeps at most shortcutsLimit orders, e.g. a limit of 3 with 5 orders keeps the first 3.
        val shortcutList = reorderShortcutList.take(AppRemoteConfig.getInstance().shortcutsLimit)

        // The last flag is true only for a non-empty sort; a null shopArgModel or null sort gives
        // false.
        return RestaurantListModel(
                restaurantListResponse,
                hasFilters,
                shortcutList,
                !shopArgModel?.sort.isNullOrEmpty())
    }
}
