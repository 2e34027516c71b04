/*
 * Bundles the data for one shop entry in a restaurant list: the restaurant or its view model,
 * layout type, position and list context, plus optional search and swimlane tracking data.
 */
package gr.bribenor.com.clickdelivery.restaurant.list.model

import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.Restaurant
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.SwimlaneShopAdapter
import gr.bribenor.com.clickdelivery.presentation.views.ShopItemView

/**
 * shopType defaults to LIST; tracker data and searchTerm default to null.
 */
open class RestaurantShopItem(
    val restaurant: Restaurant?,
    val shopDataModel: ShopItemView.ShopModel?,
    val shopType: ShopListLayout = ShopListLayout.LIST,
    val restaurantId: Long?,
    val position:Int?,
    val menuItemCode: String?,
    val restaurantList: List<Restaurant>?,
    val isFromFilterdList: Boolean?,
    val pageType: String?,
    val swimlaneTrackerDataModel: SwimlaneShopAdapter.TrackerDataModel? = null,
    val searchTerm: String? =null
) {

}
