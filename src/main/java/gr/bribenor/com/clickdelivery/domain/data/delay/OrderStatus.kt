/*
 * Models the order-tracking states reported by the server and chooses the texts and animations to
 * show for each one. getState turns the raw status string into a state. The display methods then
 * pair that state with a DeliveryView: title and subtitle give string resource ids, and animation
 * and progressBarAnimation give asset file names. In either delayed view, every non-cancelled
 * state shares one delayed title and one delayed subtitle. CANCELLED gets -1 or an empty name from
 * the display methods and -1 from step.
 */
package gr.bribenor.com.clickdelivery.domain.data.delay

import com.donesi.smart.R

enum class OrderStatus(val value: String) {

    ORDER_RECEIVED("RECEIVED"),
    IN_PROGRESS("IN_PROGRESS"),
    PREPARING("PREPARING"),
    READY_FOR_DELIVERY("READY_FOR_DELIVERY"),
    PICKED_UP("PICKED_UP"),
    ARRIVING_SOON("ARRIVING_SOON"),
    DELIVERED("DELIVERED"),
    CANCELLED("CANCELLED");

    companion object {
        /**
         * The comparison is exact and case-sensitive, so null, lowercase or unknown values all
         * fall back to ORDER_RECEIVED; for example "SHIPPED" gives ORDER_RECEIVED.
         */
        fun getState(value: String?): OrderStatus {
            return when(value) {
                ORDER_RECEIVED.value -> ORDER_RECEIVED
                IN_PROGRESS.value -> IN_PROGRESS
                PREPARING.value -> PREPARING
                READY_FOR_DELIVERY.value -> READY_FOR_DELIVERY
                PICKED_UP.value -> PICKED_UP
                ARRIVING_SOON.value -> ARRIVING_SOON
                DELIVERED.value -> DELIVERED
                CANCELLED.value -> CANCELLED
                else -> ORDER_RECEIVED
            }
        }
    }

    /**
     * Only DELIVERED counts as completed; CANCELLED does not.
     */
    val isCompleted get() = this == DELIVERED

    /**
     * Each non-cancelled state returns its own title resource for RESTAURANT or GROCERIES and the
     * shared delayed title for either delayed view. Both when blocks are expressions over enums,
     * so the compiler requires them to be exhaustive, and adding a state or a view will not build
     * until a branch is added here.
     */
    fun title(view: DeliveryView): Int {
        return when(this) {
            ORDER_RECEIVED -> when (view) {
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> R.string.tracking_order_received_title
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> R.string.tracking_title_delayed
            }
            IN_PROGRESS -> when (view) {
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> R.string.tracking_in_progress_title
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> R.string.tracking_title_delayed
            }
            PREPARING -> when (view)  {
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> R.string.tracking_preparing_title
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> R.string.tracking_title_delayed
            }
            READY_FOR_DELIVERY -> when (view) {
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> R.string.tracking_ready_for_delivery_title
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> R.string.tracking_title_delayed
            }
            PICKED_UP -> when (view) {
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> R.string.tracking_picked_up_title
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> R.string.tracking_title_delayed
            }
            ARRIVING_SOON -> when (view) {
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> R.string.tracking_arriving_soon_title
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> R.string.tracking_title_delayed
            }
            DELIVERED -> when (view) {
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> R.string.tracking_delivered_title
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> R.string.tracking_title_delayed
            }
            // CANCELLED returns -1 in every view, which is not a string resource id.
            CANCELLED -> -1
        }
    }

    /**
     * Follows the same layout as title: a per-state subtitle in the plain views, the shared
     * delayed subtitle in the delayed views, and -1 for CANCELLED.
     */
    fun subtitle(view: DeliveryView): Int {
        return when(this) {
            ORDER_RECEIVED -> when(view) {
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> R.string.tracking_order_received_subtitle
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> R.string.tracking_subtitle_delayed
            }
            IN_PROGRESS -> when(view) {
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> R.string.tracking_in_progress_subtitle
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> R.string.tracking_subtitle_delayed
            }
            PREPARING -> when(view) {
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> R.string.tracking_preparing_subtitle
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> R.string.tracking_subtitle_delayed
            }
            READY_FOR_DELIVERY -> when(view) {
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> R.string.tracking_ready_for_delivery_subtitle
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> R.string.tracking_subtitle_delayed
            }
            PICKED_UP -> when(view) {
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> R.string.tracking_picked_up_subtitle
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> R.string.tracking_subtitle_delayed
            }
            ARRIVING_SOON -> when(view) {
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> R.string.tracking_arriving_soon_subtitle
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> R.string.tracking_subtitle_delayed
            }
            DELIVERED -> when(view){
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> R.string.tracking_delivered_subtitle
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> R.string.tracking_subtitle_delayed
            }
            CANCELLED -> -1
        }
    }

    /**
     * Returns an animation asset file name. Only PREPARING and PICKED_UP depend on the view:
     * PREPARING has separate restaurant, groceries and delayed files, while PICKED_UP has only a
     * plain file and a delayed file. Every other state uses one file for all views.
     */
    fun animation(view: DeliveryView): String {
        return when(this) {
            ORDER_RECEIVED -> "order_tracking_received.json"
            IN_PROGRESS -> "order_tracking_in_progress.json"
            PREPARING -> when (view)  {
                DeliveryView.RESTAURANT -> "order_tracking_preparing.json"
                DeliveryView.GROCERIES -> "order_tracking_preparing_groceries.json"
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> "order_tracking_preparing_delayed.json"
            }
            READY_FOR_DELIVERY -> "order_tracking_delivery_ready.json"
            PICKED_UP -> when (view)  {
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> "order_tracking_picked_up.json"
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> "order_tracking_picked_up_delayed.json"
            }
            // ARRIVING_SOON returns an empty name; it is also the only state for which
            // shouldShowMap returns true.
            ARRIVING_SOON -> ""
            DELIVERED -> "order_tracking_delivered.json"
            CANCELLED -> ""
        }
    }

    /**
     * Picks one of four numbered progress-bar files, each with a delayed variant used by either
     * delayed view. For example, PICKED_UP with GROCERIES_DELAYED gives
     * order_tracking_progress_bar_4_delayed.json. ORDER_RECEIVED and IN_PROGRESS share bar 1, and
     * PICKED_UP, ARRIVING_SOON and DELIVERED share bar 4.
     */
    fun progressBarAnimation(view: DeliveryView): String {
        return when(this) {
            ORDER_RECEIVED,
            IN_PROGRESS -> when(view) {
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> "order_tracking_progress_bar_1.json"
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> "order_tracking_progress_bar_1_delayed.json"
            }
            PREPARING -> when(view) {
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> "order_tracking_progress_bar_2.json"
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> "order_tracking_progress_bar_2_delayed.json"
            }
            READY_FOR_DELIVERY -> when(view) {
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> "order_tracking_progress_bar_3.json"
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> "order_tracking_progress_bar_3_delayed.json"
            }
            PICKED_UP,
            ARRIVING_SOON,
            DELIVERED -> when (view) {
                DeliveryView.RESTAURANT,
                DeliveryView.GROCERIES -> "order_tracking_progress_bar_4.json"
                DeliveryView.RESTAURANT_DELAYED,
                DeliveryView.GROCERIES_DELAYED -> "order_tracking_progress_bar_4_delayed.json"
            }
            // CANCELLED gets an empty name in every view.
            CANCELLED -> ""
        }
    }

    /**
     * True only for ARRIVING_SOON, so DELIVERED and every earlier state hide the map.
     */
    fun shouldShowMap() = this == ARRIVING_SOON

    /**
     * Returns a progress position from 0 to 3, or -1 for CANCELLED. PREPARING is the only state at
     * position 1; each other position is shared by two states. For example, READY_FOR_DELIVERY and
     * PICKED_UP both give 2.
     */
    fun step(): Int {
        return when(this) {
            ORDER_RECEIVED,
            IN_PROGRESS -> 0
            PREPARING -> 1
            READY_FOR_DELIVERY,
            PICKED_UP -> 2
            ARRIVING_SOON,
            DELIVERED -> 3
            CANCELLED -> -1
        }
    }
}
