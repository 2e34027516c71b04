/*
 * Shows cuisine filters in a vertical RecyclerView inside a full-screen BaseFragment. newInstance
 * passes the filter list in the arguments bundle, and onViewCreated reads it back and binds it
 * through FiltersCuisineAdapter. The adapter's clicks go to CuisineFilterClickHandler, which posts
 * a filter-changed event. scrollToTop and updateScrollBehavior act on the same RecyclerView and
 * need the fragment's view to exist.
 */
package gr.bribenor.com.clickdelivery.restaurant.filter.screen

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseFragment
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.filter.adapter.FiltersCuisineAdapter

class CuisineFilterFragment : BaseFragment() {

    companion object {

        private const val ARG_FILTERS = "argr_filters"

        fun newInstance(selectedFilters : ArrayList<RestaurantFilter>): CuisineFilterFragment {
            val args = Bundle().apply {
                // Stores the caller's ArrayList under ARG_FILTERS, the same key that onViewCreated
                // reads.
                putParcelableArrayList(ARG_FILTERS, selectedFilters)
            }
            return CuisineFilterFragment().apply {
                arguments = args
            }
        }

    }

    override fun getLayout(): Int = R.layout.fragment_filters_cuisine

    override fun getScreenType(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewFullScreen(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing bundle or key gives an empty list, so the screen shows no filters instead of
        // failing.
        val filters = arguments?.getParcelableArrayList<RestaurantFilter>(ARG_FILTERS) ?: arrayListOf()
        this.view!!.findViewById<RecyclerView>(ViewIds.filtersCuisineRecyclerView)?.layoutManager = LinearLayoutManager(context)
        val adapter = FiltersCuisineAdapter(filters)
        this.view!!.findViewById<RecyclerView>(ViewIds.filtersCuisineRecyclerView)?.adapter = adapter
        adapter.onFilterClickListener = CuisineFilterClickHandler
    }

    fun scrollToTop() {
        view!!.findViewById<RecyclerView>(ViewIds.filtersCuisineRecyclerView)?.scrollToPosition(0)
    }

    fun updateScrollBehavior(enabled: Boolean) {
        // Turning nested scrolling off stops this list from passing its scrolls to a scrolling
        // parent.
        view!!.findViewById<RecyclerView>(ViewIds.filtersCuisineRecyclerView)?.isNestedScrollingEnabled = enabled
    }
}
