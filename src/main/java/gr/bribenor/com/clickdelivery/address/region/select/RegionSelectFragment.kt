/*
 * Shows a searchable single-choice list of strings, either cities or areas depending on the
 * RegionAction passed in. newInstance puts the action and the items into the arguments.
 * onViewCreated reads them back, sets the title and search hint, and then builds the adapter.
 * Picking an item reports the action and the choice to a weakly held listener and closes the
 * screen with a back press. Typing in the search view filters the adapter, and closing the search
 * resets the filter.
 */
package gr.bribenor.com.clickdelivery.address.region.select

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.address.verification.RegionAction
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.SingleChoiceAdapter
import gr.bribenor.com.clickdelivery.presentation.views.CustomSearchView
import java.lang.ref.WeakReference

/**
 * Only newInstance supplies the listener. A fragment built without it has a null field, and
 * onViewCreated backs out in that case.
 */
class RegionSelectFragment(

        private val regionListener: WeakReference<RegionSelectListener>? = null
): BaseFragment(), CustomSearchView.SearchListener {

    private var action: RegionAction? = null
    private var listAdapter: SingleChoiceAdapter? = null
    /**
     * Defaults to empty so the adapter can still be built when no arguments are present.
     */
    private var itemList: List<String> = arrayListOf()
    private val layoutManager by lazy { LinearLayoutManager(context) }

    interface RegionSelectListener {
        fun onRegionSelect(action: RegionAction, region: String)
    }

    /**
     * A missing item list gives an empty list. A missing action stays null, which skips the title
     * and hint setup and suppresses the selection callback.
     */
    private fun getArgumentData() {
        arguments?.let { args ->
            action = args.getParcelable(ARG_REGION_ACTION)
            itemList = args.getStringArrayList(ARG_ITEM_LIST) ?: arrayListOf()
        }
    }

    private fun initAdapter() {
        listAdapter = SingleChoiceAdapter(itemList)
        view!!.findViewById<RecyclerView>(ViewIds.regionSelectRecyclerView)?.layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(ViewIds.regionSelectRecyclerView)?.adapter = listAdapter
        // If the action is null or the listener has been garbage-collected, the choice is dropped
        // silently but the screen still closes.
        listAdapter?.setOnChoiceSelectedListener { choice, _ ->
            action?.let {
                regionListener?.get()?.onRegionSelect(it, choice)
            }
            activity?.onBackPressed()
        }
    }

    private fun setUpView(action: RegionAction?) {
        action?.let {
            when(it) {
                RegionAction.ACTION_CITY -> {
                    view!!.findViewById<TextView>(ViewIds.toolbarTitleTextView)?.text = getString(R.string.address_choose_city)
                    view!!.findViewById<CustomSearchView>(ViewIds.regionSelectCustomSearchView)?.setHint(getString(R.string.address_city_search_hint))
                }
                RegionAction.ACTION_AREA -> {
                    view!!.findViewById<TextView>(ViewIds.toolbarTitleTextView)?.text = getString(R.string.address_choose_area)
                    view!!.findViewById<CustomSearchView>(ViewIds.regionSelectCustomSearchView)?.setHint(getString(R.string.address_area_search_hint))
                }
            }
        }
        // These calls run whatever the action is, so search callbacks always reach this fragment.
        view!!.findViewById<CustomSearchView>(ViewIds.regionSelectCustomSearchView)?.setShowBackButton(false)
        view!!.findViewById<CustomSearchView>(ViewIds.regionSelectCustomSearchView)?.setListener(this)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_region_select_list
    }

    override fun getScreenType(): String {
        return "other"
    }

    override fun onSearchDone(query: String) {

    }

    override fun onFocusChange(hasFocus: Boolean, isEmpty: Boolean) {

    }

    override fun onAfterTextChanged(editable: String) {
        // Each text change re-runs the adapter's filter with the full current text.
        listAdapter?.filter?.filter(editable)
    }

    override fun onProgress() {}

    override fun onClosePressed() {
        // Filtering with an empty string resets the list once the search is closed.
        listAdapter?.filter?.filter("")
    }

    override fun onSearchBackPressed() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no listener a choice could not be delivered, so the screen is dismissed. There is
        // no return, so the setup below still runs.
        if (regionListener == null) {
            activity?.onBackPressed()
        }
        // Arguments must be read first because setUpView uses action and initAdapter uses
        // itemList.
        getArgumentData()
        setUpView(action)
        initAdapter()
        this.view!!.findViewById<ImageView>(ViewIds.closeToolbarButtonView)?.setOnClickListener { activity?.onBackPressed() }
    }

    companion object {
        private const val ARG_ITEM_LIST = "arg_item_list"
        private const val ARG_REGION_ACTION = "arg_region_action"

        fun newInstance(action: RegionAction, itemList: List<String>, regionListener: WeakReference<RegionSelectListener>): RegionSelectFragment {
            val fragment = RegionSelectFragment(regionListener)
            fragment.arguments = Bundle().apply {
                putParcelable(ARG_REGION_ACTION, action)
                // The list is copied into an ArrayList because putStringArrayList requires one.
                putStringArrayList(ARG_ITEM_LIST, ArrayList(itemList))
            }
            return fragment
        }
    }
}
