/*
 * Maps the server's delivery-view string to one of four views: restaurant or groceries, each
 * either plain or delayed.
 */
package gr.bribenor.com.clickdelivery.domain.data.delay

enum class DeliveryView(val value: String) {

    RESTAURANT("own_delivery"),
    GROCERIES("own_delivery_groceries"),
    RESTAURANT_DELAYED("own_delivery:delayed"),
    GROCERIES_DELAYED("own_delivery_groceries:delayed");

    companion object {
        /**
         * The match is exact, so null or an unknown string falls back to RESTAURANT; for example
         * "own_delivery:late" gives the plain, non-delayed view.
         */
        fun getState(value: String?): DeliveryView {
            return when(value) {
                RESTAURANT.value -> RESTAURANT
                GROCERIES.value -> GROCERIES
                RESTAURANT_DELAYED.value -> RESTAURANT_DELAYED
                GROCERIES_DELAYED.value -> GROCERIES_DELAYED
                else -> RESTAURANT
            }
        }
    }

    val isDelayed: Boolean
        get() = this == RESTAURANT_DELAYED || this == GROCERIES_DELAYED
}
