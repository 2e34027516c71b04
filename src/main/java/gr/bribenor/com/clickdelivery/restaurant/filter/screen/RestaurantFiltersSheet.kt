/*
 * A bottom sheet lets the user pick restaurant filters, cuisines and a sort order across two pager
 * tabs, then posts the result as an event. In onCreate it copies the incoming search state into
 * ordered maps, adds any missing filters as false, and hands everything to the instance from
 * FilterManager.getInstance(). From then on the selection checks and submit read that manager's
 * maps, not the copies. Between onStart and onStop it listens on EventBus for FilterChangedEvent
 * to show or hide the reset button. Submit builds a FilterSelection from the manager's current
 * values, posts it and dismisses the sheet.
 */
package gr.bribenor.com.clickdelivery.restaurant.filter.screen

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.donesi.smart.R
import com.google.android.material.tabs.TabLayout
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter
import gr.bribenor.com.clickdelivery.data.model.RestaurantSortingFilter
import gr.bribenor.com.clickdelivery.events.PageTypeInfo
import gr.bribenor.com.clickdelivery.ui.filter.FilterManager
import gr.bribenor.com.clickdelivery.filters.SearchFilterState
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet2
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.filter.adapter.BottomSheetViewPager
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.filter.adapter.RestaurantFilterPagerAdapter
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Each nullable argument is replaced with an empty list where it is read. The sheet is also its
 * own BottomSheetListener, and onCreate assigns it as such.
 */
class RestaurantFiltersSheet(
    private val restaurantFilters: ArrayList<RestaurantFilter>?,
    private val sortingFilters: List<RestaurantSortingFilter>?,
    private val searchOptions: SearchFilterState?
) : BaseBottomSheet2(true, false, AppUtils.convertDpToPixel(30)), BaseBottomSheet2.BottomSheetListener {

    /**
     * Holds only the most recently inflated tab view, so the invalidate in updateTabFont reaches
     * just that one.
     */
    private var mCustomTabLayout: View? = null
    private var mFilterMapping: FilterManager? = null

    /**
     * Working copy built in initSelectedFilters and passed once to initFiltersMapping. Later
     * checks read the manager's selectedBinaryFilters instead.
     */
    private var mSelectedBinaryFilters: Map<String, Boolean>? = null
    private var mSelectedCuisinesFilters: Map<String, List<String>>? = null

    private var pagerAdapter: RestaurantFilterPagerAdapter? = null

    override fun getChildLayout() = R.layout.fragment_restaurant_filters
    override fun getToolbarView() = R.layout.toolbar_base_bottom_sheet

    /**
     * The no-argument constructor supplies empty lists and a fresh SearchFilterState, so a sheet
     * built this way starts with no filters and no saved selection.
     */
    constructor() : this(ArrayList<RestaurantFilter>(), ArrayList(), SearchFilterState())

    /**
     * The flag is true when the reset button is hidden, giving 16dp on both sides. False narrows
     * the first margin to 4dp so the apply button sits next to the reset button, whose facing
     * margin is also 4dp.
     */
    private fun applyFiltersButtonSetDefaultMargins(isVisible: Boolean) {
        if (isVisible) {
            ViewUtils.setMargins(requireView().findViewById(ViewIds.applyFiltersButton), AppUtils.convertDpToPixel(16), AppUtils.convertDpToPixel(8), AppUtils.convertDpToPixel(16), AppUtils.convertDpToPixel(8))
        } else {
            ViewUtils.setMargins(requireView().findViewById(ViewIds.applyFiltersButton), AppUtils.convertDpToPixel(4), AppUtils.convertDpToPixel(8), AppUtils.convertDpToPixel(16), AppUtils.convertDpToPixel(8))
        }
    }

    private fun checkResetButtonVisibility() {
        setButtonsMargins(hasSelectedFilters())
    }

    /**
     * Pops the back stack only when it has entries. With an empty stack the close menu item does
     * nothing.
     */
    private fun closeFiltersFragment() {
        val fm = fragmentManager
        if (fm != null && fm.backStackEntryCount > 0) {
            fm.popBackStack()
        }
    }

    /**
     * The getter builds a new listener object every time it is read.
     */
    private val tabSelectListener: TabLayout.OnTabSelectedListener
        get() = object : TabLayout.OnTabSelectedListener {

            private fun scrollToPosition(tab: TabLayout.Tab) {
                // Position -1 means the tab is not attached to a layout, so the pager falls back
                // to page 0.
                requireView().findViewById<BottomSheetViewPager>(ViewIds.restaurantFiltersPager)
                    .setCurrentItem(if (tab.position != -1) tab.position else 0)
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                scrollToPosition(tab)
                updateTabFont(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }

    /**
     * The view is inflated without attaching because setCustomView attaches it. If the layout has
     * no android.R.id.text1, the cast of null to TextView throws.
     */
    private fun getTabView(position: Int): View? {
        val v = LayoutInflater.from(context).inflate(R.layout.tab_restaurant_filter, requireView().findViewById<TabLayout>(ViewIds.restaurantFiltersTabLayout), false)
        mCustomTabLayout = v

        val textView = v?.findViewById<View>(android.R.id.text1) as TextView
        // The title comes from the pager adapter, so setUpTabLayout must set the adapter before
        // calling this.
        textView.text = requireView().findViewById<BottomSheetViewPager>(ViewIds.restaurantFiltersPager)?.adapter?.getPageTitle(position)

        return mCustomTabLayout
    }

    /**
     * Returns true as soon as any value is true. A null manager or an empty map gives false.
     */
    private fun hasSelectedBinaryFilters(): Boolean {
        for ((_, value) in mFilterMapping?.selectedBinaryFilters ?: LinkedHashMap<String, Boolean>()) {
            if (value) {
                return true
            }
        }
        return false
    }

    /**
     * This result alone decides whether the reset button is shown.
     */
    private fun hasSelectedFilters(): Boolean {
        return hasSelectedMultiFilters() || hasSelectedBinaryFilters() || hasSelectedSortingFilters()
    }

    /**
     * A cuisine group counts as selected when its list is non-empty. For example, a key mapped to
     * an empty list does not count.
     */
    private fun hasSelectedMultiFilters(): Boolean {
        for ((_, value) in mFilterMapping?.selectedMultiFilters ?: LinkedHashMap<String, List<String>>()) {
            if (value.size > 0) {
                return true
            }
        }
        return false
    }

    /**
     * A sort counts only when it is non-empty and differs from the default sort string. For
     * example, "" or the default gives false. Without a context the result is also false.
     */
    private fun hasSelectedSortingFilters(): Boolean {
        val context = context
        if (context != null && !TextUtils.isEmpty(mFilterMapping?.selectedSort)
            && mFilterMapping?.selectedSort != context.resources.getString(R.string.restaurant_default_sort)) {
            return true
        }

        return false
    }

    /**
     * initSelectedFilters must run first, otherwise the two selection maps passed here are still
     * null.
     */
    private fun initFilterMapHelper() {
        val filtersManager = FilterManager.getInstance()
        mFilterMapping = filtersManager
        filtersManager?.initFiltersMapping(restaurantFilters ?: ArrayList(),
            sortingFilters ?: ArrayList(), mSelectedBinaryFilters, mSelectedCuisinesFilters,
            searchOptions?.sort)
    }

    /**
     * Observable.from with no scheduler emits each entry synchronously, so the map is filled
     * before the next step. The !! operators throw on a null key or value.
     */
    private fun initSelectedFilters(searchOptions: SearchFilterState?) {
        mSelectedBinaryFilters = LinkedHashMap<String, Boolean>()
        rx.Observable.from(searchOptions?.selectedFilters?.entries ?: ArrayList())
            .subscribe(object : rx.functions.Action1<MutableMap.MutableEntry<String, Boolean>> {
                override fun call(t: MutableMap.MutableEntry<String, Boolean>?) {
                    (mSelectedBinaryFilters as LinkedHashMap<String, Boolean>).put(t?.key!!, t.value!!)
                }
            })

        // Filters missing from the saved selection are added as unselected
        if (restaurantFilters?.size != mSelectedBinaryFilters?.size) {
            // This runs only when the counts differ. For example, with 5 restaurant filters and 3
            // saved entries, the 3 keep their values and the other 2 are added as false. A null
            // filter key is stored under "".
            for (filter in restaurantFilters ?: ArrayList()) {
                val filterState = mSelectedBinaryFilters?.get(filter.key)
                (mSelectedBinaryFilters as LinkedHashMap<String, Boolean>).put(filter.key ?: "", filterState ?: false)
            }
        }

        // toMutableList gives each key its own list, so edits to these lists leave the search
        // state's lists untouched.
        mSelectedCuisinesFilters = LinkedHashMap()
        rx.Observable.from(searchOptions?.selectedMultiFilters?.entries ?: ArrayList())
            .subscribe(object : rx.functions.Action1<MutableMap.MutableEntry<String, List<String>>> {
                override fun call(t: MutableMap.MutableEntry<String, List<String>>?) {
                    (mSelectedCuisinesFilters as LinkedHashMap<String, List<String>>).put(t?.key!!, t.value.toMutableList())
                }
            })
    }

    /**
     * Only the manager is cleared; the reset click handler then rebuilds the tabs and the button
     * margins.
     */
    private fun reset() {
        mFilterMapping?.reset()
    }

    private fun resetFiltersButtonSetMargins() {
        ViewUtils.setMargins(requireView().findViewById(ViewIds.resetFiltersButton), AppUtils.convertDpToPixel(16), AppUtils.convertDpToPixel(8), AppUtils.convertDpToPixel(4), AppUtils.convertDpToPixel(8))
    }

    /**
     * A visible reset button takes the left slot, so both buttons get narrowed inner margins.
     * Otherwise the reset button is GONE and the apply button spans alone.
     */
    private fun setButtonsMargins(hasSelectedFilters: Boolean) {
        if (hasSelectedFilters) {
            resetFiltersButtonSetMargins()
            applyFiltersButtonSetDefaultMargins(false)
            requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.resetFiltersButton).visibility = View.VISIBLE
        } else {
            applyFiltersButtonSetDefaultMargins(true)
            requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.resetFiltersButton).visibility = View.GONE
        }
    }

    /**
     * Every call makes a new adapter over the same lists while keeping the currently selected tab.
     * The reset button calls it again so the pages reflect the cleared manager.
     */
    private fun setUpTabLayout() {
        pagerAdapter = RestaurantFilterPagerAdapter(childFragmentManager, restaurantFilters ?: ArrayList(), sortingFilters ?: ArrayList(), this.getText(R.string.filters_cuisine_tab_title).toString(), this.getText(R.string.restaurant_filters).toString())
        requireView().findViewById<BottomSheetViewPager>(ViewIds.restaurantFiltersPager).adapter = pagerAdapter
        requireView().findViewById<BottomSheetViewPager>(ViewIds.restaurantFiltersPager).currentItem = if (requireView().findViewById<TabLayout>(ViewIds.restaurantFiltersTabLayout).selectedTabPosition != -1) {
            requireView().findViewById<TabLayout>(ViewIds.restaurantFiltersTabLayout).selectedTabPosition
        } else {
            0
        }
        requireView().findViewById<BottomSheetViewPager>(ViewIds.restaurantFiltersPager).offscreenPageLimit = 1
        requireView().findViewById<TabLayout>(ViewIds.restaurantFiltersTabLayout).setupWithViewPager(requireView().findViewById(ViewIds.restaurantFiltersPager))

        // Exactly two tabs are expected: cuisines and filters. getTabAt returns null for a missing
        // index, and the safe call then skips it.
        for (i in 0..1) {
            requireView().findViewById<TabLayout>(ViewIds.restaurantFiltersTabLayout).getTabAt(i)?.setCustomView(getTabView(i))
        }

        // Styles the initially selected tab bold, since the listener added next only reacts to
        // later selections.
        updateTabFont(requireView().findViewById<TabLayout>(ViewIds.restaurantFiltersTabLayout).getTabAt(requireView().findViewById<TabLayout>(ViewIds.restaurantFiltersTabLayout).selectedTabPosition))
        requireView().findViewById<TabLayout>(ViewIds.restaurantFiltersTabLayout).addOnTabSelectedListener(tabSelectListener)
    }

    /**
     * A null manager yields empty maps and an empty sort. The event is posted before dismiss, so
     * subscribers receive it while the sheet is closing.
     */
    private fun submit() {
        val builder = FilterSelection.newBuilder()
        builder.filters(mFilterMapping?.selectedBinaryFilters ?: LinkedHashMap())
        builder.multiFilters(mFilterMapping?.selectedMultiFilters ?: LinkedHashMap())
        builder.sort(mFilterMapping?.selectedSort ?: "")

        EventBus.getDefault().post(builder.build())
        dismiss()
    }

    /**
     * Tabs are matched by title text. The tab whose title equals the given tab's text gets the
     * bold style and all others get the secondary style. Only FrameLayout custom views whose first
     * child is a TextView are restyled.
     */
    private fun updateTabFont(tab: TabLayout.Tab?) {
        if (requireView().findViewById<TabLayout>(ViewIds.restaurantFiltersTabLayout) == null) return
        for (i in 0 until requireView().findViewById<TabLayout>(ViewIds.restaurantFiltersTabLayout).tabCount) {
            val tabTemp = requireView().findViewById<TabLayout>(ViewIds.restaurantFiltersTabLayout).getTabAt(i)
            if (tabTemp?.customView is FrameLayout) {
                val flTabLayout = requireView().findViewById<TabLayout>(ViewIds.restaurantFiltersTabLayout).getTabAt(i)?.customView as FrameLayout
                if (flTabLayout.getChildAt(0) is TextView) {
                    val tvTabTitle = flTabLayout.getChildAt(0) as TextView
                    tvTabTitle.setTextAppearance(context, if (tvTabTitle.text == tab?.text) R.style.Text_Medium_Bold else R.style.Text_Medium_Secondary)
                }
            }
        }
        mCustomTabLayout?.invalidate()
    }

    /**
     * The selection maps must exist before the manager is initialised, hence this order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initSelectedFilters(searchOptions)
        initFilterMapHelper()
        bottomSheetListener = this
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_restaurant_filters, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * EventBus delivers this only while the sheet is registered, between onStart and onStop. It
     * then re-evaluates the reset button.
     */
    @Subscribe
    fun onFilterSelectEvent(event: FilterChangedEvent) {
        checkResetButtonVisibility()
    }

    /**
     * Entering full-screen mode scrolls the adapter's pages back to the top.
     */
    override fun onFullScreenModeChange(withAnimation: Boolean) {
        pagerAdapter?.scrollToTop()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_close -> {
                closeFiltersFragment()
                return true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Announces the page type to EventBus subscribers each time the view is created.
        EventBus.getDefault().post(PageTypeInfo("shop_filters"))

        requireView().findViewById<TextView>(ViewIds.bottomSheetToolbarTitle).setText(R.string.restaurant_filters_drawer_title)
        requireView().findViewById<TextView>(ViewIds.bottomSheetToolbarTitle).setTextAppearance(context, R.style.Text_Large_Bold)

        setUpTabLayout()
        applyFiltersButtonSetDefaultMargins(true)
        // The margins set just above are adjusted here if a filter is already selected.
        checkResetButtonVisibility()

        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.applyFiltersButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                submit()
            }
        })

        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.resetFiltersButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                reset()
                setUpTabLayout()
                checkResetButtonVisibility()
            }
        })
    }

    override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {
    }

    override fun updateScrollBehavior(enable: Boolean) {
    }

    /**
     * Places the divider so its bottom edge sits at the given y. For example, 1200 with a 48px
     * divider puts its top at 1152. A missing divider counts as 0 height.
     */
    override fun setBottomViewEndY(bottomViewEndY: Int) {
        val newYLoc = bottomViewEndY - (requireView().findViewById<LinearLayout>(ViewIds.divider_view)?.height ?: 0)

        requireView().findViewById<LinearLayout>(ViewIds.divider_view)?.y = newYLoc.toFloat()
        // Lifts the divider with a fixed elevation of 5 pixels.
        requireView().findViewById<LinearLayout>(ViewIds.divider_view)?.elevation = 5.toFloat()
    }

    /**
     * A marker event with a single instance, received by onFilterSelectEvent.
     */
    object FilterChangedEvent

    /**
     * Carries the selected binary filters, multi filters and sort from submit to EventBus
     * subscribers.
     */
    class FilterSelection private constructor(
        var filters: Map<String, Boolean>,
        var multiFilters: Map<String, List<String>>,
        var sort: String?
    ) {

        companion object {
            /**
             * Returns the one shared Builder object. submit sets all three fields before each
             * build, so no value carries over from an earlier build.
             */
            fun newBuilder(): FilterSelection.Builder {
                return FilterSelection.Builder
            }
        }

        // Single shared builder; its values carry over between builds
        object Builder {
            var mFilters: Map<String, Boolean> = LinkedHashMap()
            var mMultiFilters : Map<String, List<String>> = LinkedHashMap()
            var mSort: String = ""

            fun filters(filters: Map<String, Boolean>): Builder {
                this.mFilters = filters
                return this
            }

            fun multiFilters(filters: Map<String, List<String>>): Builder {
                this.mMultiFilters = filters
                return this
            }

            fun sort(sort: String): Builder {
                this.mSort = sort
                return this
            }

            /**
             * Stores the current map references as they are, without copying them.
             */
            fun build(): FilterSelection {
                return FilterSelection(mFilters, mMultiFilters, mSort)
            }
        }
    }
}
