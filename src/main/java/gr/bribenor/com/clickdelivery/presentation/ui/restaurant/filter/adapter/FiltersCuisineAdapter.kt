/*
 * Builds its entries once from the shared FilterManager, using the filters passed in. Each entry
 * is either a title or one value of a filter. A value row reads its check state from the manager
 * by filter key and value. A tap writes the new state back to the manager before notifying the
 * listener. Title rows use the helpers from FilterBinarySortingAdapter.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.filter.adapter

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter
import gr.bribenor.com.clickdelivery.ui.filter.FilterManager
import gr.bribenor.com.clickdelivery.ui.filter.FilterTitleEntry
import gr.bribenor.com.clickdelivery.ui.filter.FilterValueEntry

/** The cuisines tab of the filter sheet: a check box per value of each multi-select filter. Choices go to FilterManager. */
class FiltersCuisineAdapter(filters: List<RestaurantFilter>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnMultiFilterClickListener {
        fun onMultiFilterClicked()
    }

    var onFilterClickListener: OnMultiFilterClickListener? = null
    private val manager = FilterManager.getInstance()
    private val entries = manager.getMultiFilterEntries(ArrayList(filters))

    override fun getItemCount() = entries.size

    override fun getItemViewType(position: Int) = entries[position].viewType

    /**
     * Any type other than MULTI_FILTER_TYPE gets a title TextView. The casts in onBindViewHolder
     * therefore hold only while each entry's class matches its viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == FilterManager.MULTI_FILTER_TYPE) object : RecyclerView.ViewHolder(CheckBox(parent.context)) {}
        else object : RecyclerView.ViewHolder(filterTitleView(parent)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val entry = entries[position]) {
            is FilterTitleEntry -> (holder.itemView as TextView).text = filterTitle(holder.itemView, entry.text)
            is FilterValueEntry -> (holder.itemView as CheckBox).apply {
                // A null filter key becomes empty, so the manager always receives a key alongside
                // the value.
                val key = entry.filter.key ?: ""
                text = entry.value
                isChecked = manager.isMultiFilterSelected(key, entry.value)
                // By the time this listener runs, the CheckBox has already toggled, so isChecked
                // is the new state.
                setOnClickListener {
                    manager.setMultiFilterSelected(key, entry.value, isChecked)
                    onFilterClickListener?.onMultiFilterClicked()
                }
            }
        }
    }
}
