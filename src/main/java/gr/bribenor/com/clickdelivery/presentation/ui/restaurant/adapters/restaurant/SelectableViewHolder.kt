/*
 * Extends the spring view holder so that each external bind first records the selection listener
 * and then lets the subclass fill its views. Click handlers in subclasses read that stored
 * listener.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant

import android.view.View
import butterknife.ButterKnife

abstract class SelectableViewHolder<in T>(itemView: View) : SpringViewHolder(itemView) {

    var mSelectedListener: RestaurantEntryAdapter.OnListItemSelectedListener? = null
        protected set

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * The listener is set before the abstract bind runs, so the subclass code sees the listener
     * for this bind and not a stale one from a recycled row.
     */
    fun bind(model: T, position: Int, selectedListener: RestaurantEntryAdapter.OnListItemSelectedListener?) {
        this.mSelectedListener = selectedListener
        bind(model, position)
    }

    protected abstract fun bind(model: T, position: Int)
}
