/*
 * Reports a click on a list_item_shop row to the adapter's weakly held listener, reading the
 * holder's position at click time rather than at bind time. Nothing is reported once the listener
 * has been collected.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist

import gr.bribenor.com.clickdelivery.presentation.views.ShopItemView
import rx.functions.Action1

/**
 * Action for clicking a shop shown by [RestaurantListAdapter.ShopItemViewHolder].
 */
class ShopItemClickAction(
    private val dataModel: ShopItemView.ShopModel,
    private val holder: RestaurantListAdapter.ShopItemViewHolder,
    private val item: Any?,

    private val adapter: RestaurantListAdapter,
) : Action1<Void> {
    override fun call(v: Void?) {
        adapter.listenerWeakRef.get()?.onRestaurantClicked(
            dataModel,
            holder.bindingAdapterPosition
        )
    }
}
