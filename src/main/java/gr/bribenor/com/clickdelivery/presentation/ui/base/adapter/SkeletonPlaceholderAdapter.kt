/*
 * Adapter that shows a fixed number of identical skeleton rows. All rows share one view type and
 * bind nothing, so only the layout and the count vary, both chosen through placeholderType and
 * setCustomPlaceholder.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R

class SkeletonPlaceholderAdapter(private val placeholderType: Int? = null) : HeaderFooterAdapter() {

    private var itemLayoutRes: Int? = null
    private var placeholderCount = PLACEHOLDER_ITEMS_COUNT

    inner class PlaceholderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Because every row uses the same type, any holder can be recycled into any position.
     */
    override fun getBaseItemViewType(position: Int): Int {
        return PLACEHOLDER_VIEW_TYPE
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // The type takes precedence: with placeholderType 1 the card layout is used even if a
        // custom layout was set. The custom layout, or the default when it is null, applies only
        // for a null type or a type other than 0 and 1.
        val layout = when (placeholderType) {
            0 -> R.layout.skeleton_list_item_restaurant_simple
            1 -> R.layout.skeleton_list_restaurants_card
            else -> itemLayoutRes ?: (DEFAULT_PLACE_HOLDER_LAYOUT)
        }

        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return PlaceholderViewHolder(view)
    }

    override fun getBaseItemCount(): Int = placeholderCount

    /**
     * Skeleton rows are static, so there is nothing to bind.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    /**
     * The new count and layout are picked up only on later count queries and holder creation; the
     * adapter must be refreshed for them to show.
     */
    fun setCustomPlaceholder(@LayoutRes itemLayoutRes: Int?, placeholderCount: Int = PLACEHOLDER_ITEMS_COUNT) {
        this.itemLayoutRes = itemLayoutRes
        this.placeholderCount = placeholderCount
    }

    companion object {
        private const val PLACEHOLDER_ITEMS_COUNT = 6
        private const val PLACEHOLDER_VIEW_TYPE = 1
        @LayoutRes private val DEFAULT_PLACE_HOLDER_LAYOUT = R.layout.skeleton_list_item_restaurant_simple
    }
}
