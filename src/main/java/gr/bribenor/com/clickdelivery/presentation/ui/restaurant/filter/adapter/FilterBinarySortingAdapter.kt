/*
 * Takes its rows once, at construction, from the shared FilterManager instance as typed entries.
 * Each entry's viewType picks one of three row kinds: a nested list of sort options, a check box
 * per on/off filter, or a title. Binding reads the current choice back from the manager. Each tap
 * writes the new state into the manager and then notifies onFilterClickListener. The two top-level
 * functions build and fill the title rows and are also used by FiltersCuisineAdapter.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.filter.adapter

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter
import gr.bribenor.com.clickdelivery.data.model.RestaurantSortingFilter
import gr.bribenor.com.clickdelivery.ui.filter.BinaryFilterEntry
import gr.bribenor.com.clickdelivery.ui.filter.FilterManager
import gr.bribenor.com.clickdelivery.ui.filter.FilterTitleEntry
import gr.bribenor.com.clickdelivery.ui.filter.SortingFilterEntry

/** The filters tab of the filter sheet: the sort options, then the on/off filters. Choices go to FilterManager. */
class FilterBinarySortingAdapter(filters: List<RestaurantFilter>, sortingFilters: List<RestaurantSortingFilter>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnFilterClickListener {
        fun onFilterClicked()
    }

    /**
     * Optional; taps still update the manager when no listener is set.
     */
    var onFilterClickListener: OnFilterClickListener? = null
    private val manager = FilterManager.getInstance()
    /**
     * Built once here; nothing in this adapter rebuilds the entries afterwards.
     */
    private val entries = manager.getBinarySortingEntries(ArrayList(filters), sortingFilters)

    override fun getItemCount() = entries.size

    override fun getItemViewType(position: Int) = entries[position].viewType

    /**
     * Row views are built in code rather than inflated. Any type other than sort or on/off filter
     * becomes a styled title TextView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // The sort options get their own vertical RecyclerView inside this row, with nested
        // scrolling turned off.
        FilterManager.SORTING_FILTER_TYPE -> object : RecyclerView.ViewHolder(RecyclerView(parent.context).apply {
            layoutManager = LinearLayoutManager(parent.context)
            isNestedScrollingEnabled = false
        }) {}
        FilterManager.BINARY_FILTER_TYPE -> object : RecyclerView.ViewHolder(CheckBox(parent.context)) {}
        else -> object : RecyclerView.ViewHolder(filterTitleView(parent)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast assumes the view that onCreateViewHolder built for this entry's viewType, so
        // an entry's class and its viewType must agree.
        when (val entry = entries[position]) {
            is FilterTitleEntry -> (holder.itemView as TextView).text = filterTitle(holder.itemView, entry.text)
            is SortingFilterEntry -> (holder.itemView as RecyclerView).adapter =
                SortingFilterSelectionAdapter(entry.sortingFilters, manager.selectedSort).apply {
                    // A sort tap records the key and then notifies the listener. A new nested
                    // adapter, seeded with the manager's current sort, is created on every bind.
                    setOnFilterSortClickListener { key ->
                        manager.setSortFilterSelected(key)
                        onFilterClickListener?.onFilterClicked()
                    }
                }
            is BinaryFilterEntry -> (holder.itemView as CheckBox).apply {
                // A null key is replaced with an empty one, so the manager is never passed null.
                val key = entry.filter.key ?: ""
                text = entry.filter.name
                isChecked = manager.isBinaryFilterSelected(key)
                // CheckBox toggles itself before this listener runs, so isChecked already holds
                // the new state.
                setOnClickListener {
                    manager.setBinaryFilterSelected(key, isChecked)
                    onFilterClickListener?.onFilterClicked()
                }
            }
        }
    }
}

/**
 * Shared by both filter adapters for their title rows.
 */
internal fun filterTitleView(parent: ViewGroup) = TextView(parent.context).apply {
    setTextAppearance(context, R.style.Text_Medium_Bold)
}

/**
 * Any key other than the sort or cuisine title, including null, gives the general filters string.
 */
internal fun filterTitle(view: android.view.View, key: String?): String = when (key) {
    FilterManager.SORT_TITLE -> view.context.getString(R.string.filters_sort_title)
    FilterManager.CUISINES_TITLE -> view.context.getString(R.string.filters_cuisine_tab_title)
    else -> view.context.getString(R.string.restaurant_filters)
}
