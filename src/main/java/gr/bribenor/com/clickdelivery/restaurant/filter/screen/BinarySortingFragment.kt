/*
 * Shows restaurant filters and sorting options in one vertical RecyclerView inside a full-screen
 * BaseFragment. Both lists travel through the fragment's arguments bundle. newInstance puts them
 * in as parcelable array lists, and onViewCreated reads them back, falling back to empty lists,
 * and hands them to FilterBinarySortingAdapter. Clicks in the adapter go to
 * SortingFilterClickHandler, which posts a filter-changed event. scrollToTop and
 * updateScrollBehavior act on the same RecyclerView and need the fragment's view to exist.
 */
package gr.bribenor.com.clickdelivery.restaurant.filter.screen

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter
import gr.bribenor.com.clickdelivery.data.model.RestaurantSortingFilter
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseFragment
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.filter.adapter.FilterBinarySortingAdapter

class BinarySortingFragment : BaseFragment() {

    companion object {

        private const val ARG_FILTERS = "arg_filters"
        private const val ARG_SORTING_FILTERS = "arg__sorting_filters"

        fun newInstance(
            restaurantFilters: List<RestaurantFilter>,
            sortingFilters: List<RestaurantSortingFilter>
        ): BinarySortingFragment {
            val args = Bundle().apply {
                // Each list is wrapped in an ArrayList because putParcelableArrayList takes that
                // type.
                putParcelableArrayList(ARG_FILTERS, ArrayList(restaurantFilters))
                putParcelableArrayList(ARG_SORTING_FILTERS, ArrayList(sortingFilters))
            }
            return BinarySortingFragment().apply {
                arguments = args
            }
        }

    }

    override fun getLayout(): Int = R.layout.fragment_binary_sorting_filters

    override fun getScreenType(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewFullScreen(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or key gives an empty list, so the adapter is built with no items
        // rather than failing.
        val restaurantFilters = arguments?.getParcelableArrayList<RestaurantFilter>(ARG_FILTERS) ?: arrayListOf()
        val sortingFilters =
            arguments?.getParcelableArrayList<RestaurantSortingFilter>(ARG_SORTING_FILTERS) ?: arrayListOf()
        val adapter = FilterBinarySortingAdapter(restaurantFilters, sortingFilters)
        // The layout manager is set before the adapter on the same RecyclerView. The safe call
        // skips both if the id is not in the layout.
        this.view!!.findViewById<RecyclerView>(ViewIds.filtersBinarySortRecyclerView)
            ?.layoutManager = LinearLayoutManager(context)
        this.view!!.findViewById<RecyclerView>(ViewIds.filtersBinarySortRecyclerView)?.adapter = adapter
        adapter.onFilterClickListener = SortingFilterClickHandler
    }

    fun scrollToTop() {
        view!!.findViewById<RecyclerView>(ViewIds.filtersBinarySortRecyclerView)?.scrollToPosition(0)
    }

    fun updateScrollBehavior(enabled: Boolean) {
        view!!.findViewById<RecyclerView>(ViewIds.filtersBinarySortRecyclerView)?.isNestedScrollingEnabled =
            enabled
    }

}
