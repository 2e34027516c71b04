/*
 * Mutable holder pairing a shop menu with the user's orders, which default to empty, and two flags
 * that default to false.
 */
package gr.bribenor.com.clickdelivery.shopprofile

import gr.bribenor.com.clickdelivery.data.domain.ShopMenuModel
import gr.bribenor.com.clickdelivery.data.model.UserOrder

data class ShopProfileDataModel(
    var shop: ShopMenuModel,
    var userOrders: List<UserOrder> = listOf(),
    var shouldLoadPreviousOrders: Boolean = false,
    var shouldShowPreviousOrders: Boolean = false
)
