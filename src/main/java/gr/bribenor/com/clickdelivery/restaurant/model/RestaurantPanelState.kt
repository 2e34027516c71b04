/*
 * These are the panel states that RestaurantState.restaurantPanelState can hold, and NONE is its
 * default.
 */
package gr.bribenor.com.clickdelivery.restaurant.model

enum class RestaurantPanelState {
    NONE,
    CLOSED,
    NOT_ADDRESS,
    NOT_SERVING,
    CART
}
