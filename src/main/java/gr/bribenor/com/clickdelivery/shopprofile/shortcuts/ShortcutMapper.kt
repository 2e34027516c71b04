/*
 * Turns user orders into restaurant shortcuts. An order without a restaurant still yields an
 * entry, with id 0, an empty logo, a null name and the LIST layout.
 */
package gr.bribenor.com.clickdelivery.shopprofile.shortcuts

import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.presentation.ui.home.adapter.HomeShortcuts

fun UserOrder.transform(): HomeShortcuts.RestaurantShortcut = HomeShortcuts.RestaurantShortcut(
    restaurantId = restaurant?.id ?: 0L,
    restaurantLogo = restaurant?.logo ?: "",
    restaurantName = restaurant?.name,
    shopType = restaurant?.shopType ?: ShopListLayout.LIST
)

fun List<UserOrder>.transformToShortcuts(): List<HomeShortcuts.RestaurantShortcut> = this.map { it.transform() }
