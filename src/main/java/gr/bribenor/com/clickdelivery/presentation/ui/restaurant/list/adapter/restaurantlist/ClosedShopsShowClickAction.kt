package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist

import rx.functions.Action1

/**
 * Action for showing (unfolding) the closed shops
 * when the show shops button within [RestaurantListAdapter.ClosedShopsHeaderViewHolder] is clicked.
 */
class ClosedShopsShowClickAction(private val adapter: RestaurantListAdapter) : Action1<Void> {
    /**
     * The flag is set before the refresh. Once set, `getItemCount` switches from 1 to the full
     * list and position 0 becomes the normal header, so a full data-set change is needed rather
     * than a single-item change.
     */
    override fun call(v: Void?) {
        adapter.hasExpandedClosedRestaurants = true
        adapter.notifyDataSetChanged()
    }
}
