/*
 * Mutable holder of optional parameters for a restaurant request; every field defaults to null or
 * false.
 */
package gr.bribenor.com.clickdelivery.restaurant.request

data class RestaurantApiRequestData(
    var restaurantId: Long? = null,
    var slug: String? = null,
    var latitude: String? = null,
    var longitude: String? = null,
    var businessSlug: String? = null,
    var isChainModel: Boolean = false,
    var loadUserOrders: Boolean = false,
    var cfilter: String? = null
)
