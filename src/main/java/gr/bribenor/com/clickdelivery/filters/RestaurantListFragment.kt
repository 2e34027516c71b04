/*
 * Shows the shop list for an area, with skeleton placeholders while loading, filter tags with a
 * filter button, an empty state and an address-changed banner. The fragment acts as a passive
 * view. onViewCreated wires up the views and listeners and calls loadRestaurants. The presenter
 * answers through the RestaurantListView callbacks (updateRestaurantsListView, showEmptyView,
 * updateFilterTagsView, onError), which switch between skeleton, list and empty state. Opening a
 * shop, search, quick filters and pinata offers are posted to the EventBus, and sticky filter and
 * reload events are received only between onStart and onStop.
 */
package gr.bribenor.com.clickdelivery.filters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds.cardSkeletonContainerView
import gr.bribenor.com.clickdelivery.ViewIds.chosen_filter_number_text
import gr.bribenor.com.clickdelivery.ViewIds.chosen_filter_number_view_group
import gr.bribenor.com.clickdelivery.ViewIds.filterFabView
import gr.bribenor.com.clickdelivery.ViewIds.filtersListContainer
import gr.bribenor.com.clickdelivery.ViewIds.filtersRecyclerView
import gr.bribenor.com.clickdelivery.ViewIds.messageContainerView
import gr.bribenor.com.clickdelivery.ViewIds.noResultContainer
import gr.bribenor.com.clickdelivery.ViewIds.no_restaurants_button
import gr.bribenor.com.clickdelivery.ViewIds.no_results_container
import gr.bribenor.com.clickdelivery.ViewIds.recyclerView
import gr.bribenor.com.clickdelivery.ViewIds.simpleSkeletonContainerView
import gr.bribenor.com.clickdelivery.ViewIds.swipeRefreshLayout
import gr.bribenor.com.clickdelivery.ViewIds.toolbar
import gr.bribenor.com.clickdelivery.remote.model.filter.FilterTagMapModel
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.Pinata
import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter
import gr.bribenor.com.clickdelivery.data.model.RestaurantSortingFilter
import gr.bribenor.com.clickdelivery.di.restaurantlist.RestaurantListComponentImpl
import gr.bribenor.com.clickdelivery.di.restaurant.factories.RestaurantListPresenterModule
import gr.bribenor.com.clickdelivery.events.ScreenTypeInfo
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.BaseNotificationMvpFragment as BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.home.fragment.BottomSheetAddressFragment
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.FilterTagAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist.RestaurantQuickFilterListAdapterNew
import gr.bribenor.com.clickdelivery.presentation.views.AutoResizeTextView
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.presentation.views.EmptyStateView
import gr.bribenor.com.clickdelivery.presentation.views.SearchToolbar
import gr.bribenor.com.clickdelivery.binding.ShopNavigationHandler
import gr.bribenor.com.clickdelivery.restaurant.filter.screen.RestaurantFiltersSheet
import gr.bribenor.com.clickdelivery.restaurant.list.model.PinataHolder
import gr.bribenor.com.clickdelivery.restaurant.list.model.QuickFilterArea
import gr.bribenor.com.clickdelivery.screens.shops.list.restaurants.events.ReloadShopListEvent
import gr.bribenor.com.clickdelivery.restaurant.list.model.RestaurantShopItem
import gr.bribenor.com.clickdelivery.screens.shops.list.restaurants.events.SearchRequestEvent
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.addShadowToViewGroup
import gr.bribenor.com.clickdelivery.view.extensions.dismissToggleTooltip
import gr.bribenor.com.clickdelivery.view.extensions.showShopToggleTooltip
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.slideDown
import gr.bribenor.com.clickdelivery.view.extensions.slideUp
import gr.bribenor.com.clickdelivery.view.extensions.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import tooltip.TooltipData
import tooltip.TooltipManager

class RestaurantListFragment : BaseMvpFragment<RestaurantListView, RestaurantListFragmentView>(),
    RestaurantListView, SearchToolbar.SearchToolbarListener,
    SearchToolbar.SearchToolbarTitleListener {

    // Shows or hides the skeleton that matches the stored shop list layout type
    private fun handleSkeletonVisibilities(visibility: Boolean) {
        // The stored value defaults to 1, so the card skeleton is used when nothing was saved. Any
        // value other than 0 or 1 falls back to the simple skeleton, the same as 0; for example, a
        // stored 2 shows simpleSkeletonContainerView.
        when (PreferenceStore.getInstance()
            .loadIntData("pref_shop_list_layout_type", 1)) {
            0 -> {
                view?.findViewById<FrameLayout>(simpleSkeletonContainerView)?.visible(visibility)
            }
            1 -> {
                view?.findViewById<FrameLayout>(cardSkeletonContainerView)?.visible(visibility)
            }
            else -> {
                view?.findViewById<FrameLayout>(simpleSkeletonContainerView)?.visible(visibility)
            }
        }
    }

    /**
     * Every ViewIds lookup below expects its view in this layout. A missing id makes findViewById
     * return null, and the ?. chains then skip the call without error.
     */
    override fun getLayout(): Int = R.layout.fragment_restaurant_list

    /**
     * Fills this fragment's injected members using the application's component, so it must run
     * before anything reads presenter.
     */
    override fun injectDependencies() {
        RestaurantListComponentImpl.builder()
            .applicationComponent(app?.component)
            .restaurantListModule(RestaurantListPresenterModule())
            .build().inject(this)
    }

    /**
     * Also handed to the address bottom sheet, so that sheet knows which screen opened it.
     */
    override fun getScreenType(): String = "shop_list"
    /**
     * Read from the arguments in onCreate and passed to the presenter in onViewCreated; it is null
     * when the fragment was built with newInstance().
     */
    private var areaSlug: String? = null
    /**
     * Set the first time onShowToggleTooltip shows a tooltip and kept afterwards, so later calls
     * use TooltipManager.isShowing to tell whether it is still on screen.
     */
    private var tooltipData: TooltipData<*>? = null
    /**
     * Lazy, so the presenter is read on first use (attaching in initView) rather than at
     * construction, before injection has happened.
     */
    private val filterTagsAdapter: FilterTagAdapter by lazy { FilterTagAdapter(presenter) }
    /**
     * A single manager is attached once in initView; onLayoutChanged saves and restores its scroll
     * state across adapter swaps.
     */
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(context) }

    /**
     * Holds the last sheet shown, so openAddressBottomSheetWithAddresses does not open a second
     * one while this one is visible.
     */
    private var homeAddressBottomSheet: BottomSheetAddressFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so the slug is ready when the presenter is
        // initialised.
        areaSlug = arguments?.getString(ARG_AREA_SLUG)
    }

    private fun initListeners() {
        // Pull-to-refresh dismisses any tooltip, keeps the spinner on and reloads without a
        // skeleton. The spinner is cleared later by dismissLoading or updateRestaurantsListView.
        view?.findViewById<SwipeRefreshLayout>(swipeRefreshLayout)?.setOnRefreshListener {
            tooltipData?.let {
                TooltipManager.dismissTooltip(it)
            }
            view?.findViewById<SwipeRefreshLayout>(swipeRefreshLayout)?.isRefreshing = true
            loadRestaurants()
        }

        view?.findViewById<RecyclerView>(recyclerView)
            ?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Runs on every scroll state change, including the start of a drag, so the
                    // keyboard closes as soon as the list moves.
                    AppUtils.closeKeyboard(view)
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })

        // Uses the long throttle time, so a quick burst of taps opens the filter sheet only once.
        ViewUtils.singleClick(view?.findViewById(filterFabView), ViewUtils.THROTTLE_TIME_LONG)
            .subscribe {
                presenter?.openFiltersBottomSheet()
            }

        // This button's label is set by showEmptyView or showEmptySearchResultsView; the presenter
        // decides what a tap does in each case.
        view?.findViewById<ButtonCenterFullWidthView>(no_restaurants_button)?.singleClick()
            ?.subscribe {
                presenter?.noResultsActionRequest()
            }
    }

    private fun initView() {
        // The presenter answers through updateActionBar, which writes the title into the
        // SearchToolbar.
        presenter?.initActionBar()

        view?.findViewById<SwipeRefreshLayout>(swipeRefreshLayout)
            ?.setColorSchemeResources(R.color.colorAccent)

        view?.findViewById<RecyclerView>(recyclerView)?.isNestedScrollingEnabled = true
        view?.findViewById<RecyclerView>(recyclerView)?.layoutManager = layoutManager
        view?.findViewById<RecyclerView>(filtersRecyclerView)?.adapter = filterTagsAdapter

        // The shadow colour needs a context; without one the banner is left without a shadow.
        context?.let {
            view?.findViewById<ConstraintLayout>(messageContainerView)
                ?.addShadowToViewGroup(shadowColor = ContextCompat.getColor(it, R.color.greenLight))
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here also delivers any sticky FilterRequest or ReloadShopListEvent that was
        // posted while the fragment was stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from openAddressActivity counts; a cancelled pick changes
        // nothing. Filters are cleared before the reload, so the previous address's filters are
        // not sent with the new one.
        if (requestCode == REQUEST_ADDRESS && resultCode == Activity.RESULT_OK) {
            presenter?.clearFilters()
            reloadAfterAddressSelection()
            showAddressChangedMessage()
        }
    }

    private fun setUpToolbar() {
        view?.findViewById<SearchToolbar>(toolbar)?.setSearchToolbarListener(this)
        view?.findViewById<SearchToolbar>(toolbar)?.setToolbarTitleListener(this)
        view?.findViewById<SearchToolbar>(toolbar)?.enableElevation(true)
    }

    override fun openAddressActivity() {
        // Every navigation away from the list in this fragment calls updateShouldRejectPinata
        // first.
        presenter?.updateShouldRejectPinata()
        val intent = Intent(activity, AddressActivity::class.java)
        intent.putExtra("action", 5)
        // REQUEST_ADDRESS links the result of this activity back to onActivityResult.
        startActivityForResult(intent, REQUEST_ADDRESS)
    }

    override fun onAddressError() {
        showErrorDialog(
            R.string.failure,
            R.string.user_privacy_generic_error,
            "addressError"
        )
    }

    /**
     * Picks which filter string to send. A non-empty filters argument is used as is. Otherwise the
     * preselected argument is used when non-empty, so it applies again on every reload. When both
     * are empty, the argument key is removed and null is sent. Example: filters=null and a
     * preselected "x" gives requestRestaurants("x").
     */
    private fun loadRestaurants(filters: String? = null, withSkeleton: Boolean = false) {

        if (withSkeleton) {
            // showSkeleton also scrolls to the top and clears the concat adapter, so old rows do
            // not show under the placeholders.
            showSkeleton()
        }

        tooltipData?.let {
            TooltipManager.dismissTooltip(it)
        }

        val selectedFilters: String? = arguments?.getString(ARG_PRESELECTED_FILTERS)
        var filtersValue: String? = filters

        if (TextUtils.isEmpty(filtersValue)) {
            if (!TextUtils.isEmpty(selectedFilters)) {
                filtersValue = selectedFilters
            } else {
                arguments?.remove(ARG_PRESELECTED_FILTERS)
                filtersValue = null
            }
        }

        presenter?.requestRestaurants(filtersValue)
    }

    override fun onToolbarBackPressed() {
        activity?.onBackPressed()
    }

    override fun onToolbarSearchPressed() {
        dismissToggleTooltip()
        presenter?.updateShouldRejectPinata()
        EventBus.getDefault().post(SearchRequestEvent())
        EventBus.getDefault().post(ScreenTypeInfo("shop_list_search"))
    }

    /**
     * Public so the host can dismiss the toggle tooltip when the user goes back.
     */
    fun onBack() {
        dismissToggleTooltip()
    }

    override fun updateActionBar(title: String?, iconResid: Int) {
        // A null title is shown as an empty string.
        view?.findViewById<SearchToolbar>(toolbar)?.setToolBarTitleWithIcon(title ?: "")
    }

    /**
     * The presenter loads the saved addresses and replies through
     * openAddressBottomSheetWithAddresses.
     */
    override fun onToolbarTitlePressed(){
        presenter?.updateShouldRejectPinata()
        presenter?.loadAddresses()
    }

    override fun openAddressBottomSheetWithAddresses(addressList: List<Address>) {
        // With no saved address there is nothing to pick from, so any open sheet is closed and the
        // full address screen opens instead.
        if (addressList.isEmpty()) {
            hideAddressBottomSheet()
            openAddressActivity()
        } else {
            presenter?.updateShouldRejectPinata()
            // isVisible != true covers both the case with no sheet yet and a sheet already
            // dismissed, so a new sheet is built with a copy of the list.
            if (homeAddressBottomSheet?.isVisible != true) {
                homeAddressBottomSheet =
                    BottomSheetAddressFragment(presenter, addressList.toMutableList(), getScreenType())
                homeAddressBottomSheet?.show(childFragmentManager, homeAddressBottomSheet?.tag)
            }
        }
    }

    override fun openHomeActivity() {
        activity?.onBackPressed()
    }

    override fun hideAddressBottomSheet() {
        homeAddressBottomSheet?.onSafeDismiss()
    }

    /**
     * Hides the list, the filter button and the tag row. updateResultsStateView only brings back
     * the list, so the button and tags return through updateFilterTagsView.
     */
    private fun updateEmptyStateView() {
        view?.findViewById<RelativeLayout>(no_results_container)?.visible(true)
        view?.findViewById<EmptyStateView>(noResultContainer)?.enableNoResultView(true)
        view?.findViewById<RecyclerView>(recyclerView)?.visible(false)
        view?.findViewById<View>(filterFabView)?.visible(false)
        view?.findViewById<FrameLayout>(filtersListContainer)?.visible(false)
        dismissSkeleton()
    }

    private fun updateResultsStateView() {
        view?.findViewById<RelativeLayout>(no_results_container)?.visible(false)
        view?.findViewById<EmptyStateView>(noResultContainer)?.enableNoResultView(false)
        view?.findViewById<RecyclerView>(recyclerView)?.visible(true)
        dismissSkeleton()
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Stopping the spinner is posted to the layout's queue, so it runs after the work already
        // queued on the UI thread.
        view?.findViewById<SwipeRefreshLayout>(swipeRefreshLayout)?.apply {
            post {
                view?.findViewById<SwipeRefreshLayout>(swipeRefreshLayout)?.isRefreshing = false
            }
        }
    }

    override fun showEmptyView() {
        // With a context the description is resolved through AppUtils.getText; without one the
        // resource id is passed for the view to resolve.
        context?.let {
            val description = (AppUtils.getText(it, R.string.restaurants_no_results_description))
            view?.findViewById<EmptyStateView>(noResultContainer)
                ?.setEmptyStateDescription(description.toString())
        } ?: view?.findViewById<EmptyStateView>(noResultContainer)
            ?.setEmptyStateDescription(R.string.restaurants_no_results_description)

        view?.findViewById<ButtonCenterFullWidthView>(no_restaurants_button)
            ?.setButtonTextValue(R.string.order_completed_back_to_home)
        updateEmptyStateView()
    }

    override fun showFiltersBottomSheet(
        searchOptions: SearchFilterState,
        filtersList: ArrayList<RestaurantFilter>,
        sortingFiltersList: List<RestaurantSortingFilter>
    ) {
        // Closes the keyboard first so it does not cover the sheet; the sheet receives the current
        // search options along with the filter and sort lists.
        AppUtils.closeKeyboard(activity)
        presenter?.updateShouldRejectPinata()
        val dialog = RestaurantFiltersSheet(filtersList, sortingFiltersList, searchOptions)
        dialog.show(childFragmentManager, dialog.tag)
    }

    override fun onOpenQuickFilterScreen(filter: RestaurantQuickFilterListAdapterNew.DataModel, name: String?) {
        dismissToggleTooltip()
        presenter?.updateShouldRejectPinata()
        // Opening the quick-filter screen is left to whichever subscriber handles QuickFilterArea.
        EventBus.getDefault().post(QuickFilterArea(filter, name))
    }

    override fun openRestaurant(
        restaurantId: Long,
        name: String?,
        isOpen: Boolean,
        shopType: ShopListLayout,
        position: Int
    ) {
        dismissToggleTooltip()
        AppUtils.closeKeyboard(view)
        // Only the id, type, position, name and open flag are known here, so the other fields are
        // null, and "shop_list" marks where the tap came from.
        EventBus.getDefault().post(
            RestaurantShopItem(
                null, null, shopType, restaurantId, position, name, null, isOpen,
                "shop_list"
            )
        )
    }

    override fun updateFilterTagsView(filtersTagList: List<FilterTagMapModel>) {
        // The tag row is shown only when the adapter holds at least one tag after this update.
        filterTagsAdapter.set(filtersTagList)
        setupFilterFab()
        view?.findViewById<FrameLayout>(filtersListContainer)
            ?.visible(filterTagsAdapter.itemCount > 0)
    }

    /**
     * The filter button is always shown. With tags it shows a count badge and uses 16dp side
     * padding; without tags the badge is hidden and the padding grows to 32dp. Example: 3 tags
     * show "3" with 16/8/16/8 dp padding.
     */
    private fun setupFilterFab() {
        val filterTagsSize = filterTagsAdapter.itemCount

        if (filterTagsSize > 0) {
            view?.findViewById<View>(filterFabView)?.visible(true)
            view?.findViewById<LinearLayout>(chosen_filter_number_view_group)?.visible(true)
            view?.findViewById<AutoResizeTextView>(chosen_filter_number_text)
                ?.text = filterTagsSize.toString()
            view?.findViewById<View>(filterFabView)
                ?.setPadding(
                    AppUtils.convertDpToPixel(16), AppUtils.convertDpToPixel(8),
                    AppUtils.convertDpToPixel(16), AppUtils.convertDpToPixel(8)
                )
        } else {
            view?.findViewById<View>(filterFabView)?.visible(true)
            view?.findViewById<LinearLayout>(chosen_filter_number_view_group)?.visible(false)
            view?.findViewById<View>(filterFabView)
                ?.setPadding(
                    AppUtils.convertDpToPixel(32), AppUtils.convertDpToPixel(8),
                    AppUtils.convertDpToPixel(32), AppUtils.convertDpToPixel(8)
                )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the presenter gets the slug before initView calls initActionBar,
        // listeners exist before the first load, and the first load shows the skeleton.
        forceDisableFullScreen(view)
        setDefaultStatusBarTextColor()
        presenter?.initPresenterNotificationsVariables(areaSlug)
        initView()
        initListeners()
        setUpToolbar()
        loadRestaurants(withSkeleton = true)
    }

    override fun showSkeleton() {
        handleSkeletonVisibilities(true)
        view?.findViewById<RecyclerView>(recyclerView)?.scrollToPosition(0)
        // Clears the presenter's adapter so the skeleton is not drawn over results from the
        // previous request.
        presenter?.clearConcatAdapter()
    }

    override fun updateRestaurantsListView(concatAdapter: ConcatAdapter) {
        val recyclerView = view?.findViewById<RecyclerView>(recyclerView)
        // An adapter is attached only when none is set yet. Later calls only stop refreshing and
        // switch to the results state; replacing the adapter happens in onLayoutChanged.
        if (recyclerView != null && recyclerView.adapter == null) {
            recyclerView.adapter = concatAdapter
        }

        view?.findViewById<SwipeRefreshLayout>(swipeRefreshLayout)?.isRefreshing = false
        updateResultsStateView()
    }

    fun dismissSkeleton() {
        // When the tag row is visible, the skeleton is hidden after 300 ms on a Handler of the
        // calling thread's looper; otherwise it is hidden at once.
        if (view?.findViewById<FrameLayout>(filtersListContainer)?.isVisible == true) {
            Handler().postDelayed({
                handleSkeletonVisibilities(false)
            }, 300)
        } else {
            handleSkeletonVisibilities(false)
        }
    }

    /**
     * Resets the empty state and shows the list before loading, and re-runs initActionBar so the
     * toolbar title follows the newly chosen address.
     */
    override fun reloadAfterAddressSelection() {
        showSkeleton()
        view?.findViewById<RelativeLayout>(no_results_container)?.visibility = View.GONE
        view?.findViewById<RecyclerView>(recyclerView)?.visibility = View.VISIBLE
        view?.findViewById<EmptyStateView>(noResultContainer)?.enableNoResultView(false)
        presenter?.initActionBar()
        loadRestaurants()
    }

    /**
     * The banner slides up, slides down after 3500 ms and is hidden 500 ms later, so it is on
     * screen for about 4 seconds in all.
     */
    override fun showAddressChangedMessage() {
        view?.findViewById<ConstraintLayout>(messageContainerView)?.visible(true)
        view?.findViewById<ConstraintLayout>(messageContainerView)?.slideUp()

        Handler().postDelayed({
            view?.findViewById<ConstraintLayout>(messageContainerView)?.slideDown()

            Handler().postDelayed({
                view?.findViewById<ConstraintLayout>(messageContainerView)?.visible(false)
            }, 500)
        }, 3500)
    }

    /**
     * Used when the active filters match nothing, so the button label asks the user to change
     * filters rather than go home.
     */
    override fun showEmptySearchResultsView() {
        view?.findViewById<EmptyStateView>(noResultContainer)
            ?.setEmptyStateDescription(R.string.EMPTY_FILTER_RESTAURANTS_TITLE)
        view?.findViewById<ButtonCenterFullWidthView>(no_restaurants_button)
            ?.setButtonTextValue(R.string.restaurants_change_filters)
        updateEmptyStateView()
    }

    override fun onShowToggleTooltip(anchorView: View) {
        // A new tooltip is shown only when none was made yet or the previous one is no longer
        // showing, so taps never stack tooltips.
        if (tooltipData == null || tooltipData?.let { !TooltipManager.isShowing(it) } == true) {
            tooltipData = anchorView.showShopToggleTooltip()
        }
    }

    override fun dismissToggleTooltip() {
        tooltipData?.dismissToggleTooltip()
    }

    @Subscribe(sticky = true)
    fun onApplyFiltersRequestedEvent(event: ShopNavigationHandler.FilterRequest) {
        // The sticky event is removed first, so it is not delivered again the next time onStart
        // registers.
        EventBus.getDefault().removeStickyEvent(ShopNavigationHandler.FilterRequest::class.java)
        showSkeleton()
        presenter?.updateSelectedOptions(event.filters, event.multiFilters, event.sort)
    }

    /**
     * The list is made transparent, and its scroll state is saved before the adapter is swapped.
     * The state is restored in a post, after the new adapter has been attached, and then the list
     * fades in over LAYOUT_ANIMATION_DURATION.
     */
    override fun onLayoutChanged(adapter: ConcatAdapter) {
        dismissToggleTooltip()
        view?.findViewById<RecyclerView>(recyclerView)?.let { recyclerView ->
            recyclerView.alpha = 0f
            val layoutManager = recyclerView.layoutManager
            val state = layoutManager?.onSaveInstanceState()
            recyclerView.adapter = adapter
            recyclerView.post {
                if (state != null) {
                    recyclerView.layoutManager?.onRestoreInstanceState(state)
                    recyclerView.animate().alpha(1f).setDuration(LAYOUT_ANIMATION_DURATION).start()
                }
            }
        }
    }

    /**
     * Any load error is shown as the empty state, with the skeleton dismissed.
     */
    override fun onError(error: Throwable?) {
        dismissSkeleton()
        updateEmptyStateView()
    }

    @Subscribe(sticky = true)
    fun onReloadShopList(event: ReloadShopListEvent) {
        // Removed before reloading, so a later registration does not trigger the same reload
        // again.
        EventBus.getDefault().removeStickyEvent(ReloadShopListEvent::class.java)
        loadRestaurants(withSkeleton = true)
    }

    override fun onPinata(pinata: Pinata) {
        val appState = AppState.getInstance()
        val provisioning = appState.provisioning

        // Posts the offer only when it has offers, its remaining time is above zero and
        // provisioning enables the joker; a null provisioning posts nothing.
        if (pinata.hasOffers() && pinata.remainingTime > 0 && provisioning?.isJokerEnabled == true) {
            EventBus.getDefault().post(PinataHolder(pinata))
        }
    }

    companion object {

        /**
         * Request code matched in onActivityResult for the address screen.
         */
        private const val REQUEST_ADDRESS = 100
        private const val LAYOUT_ANIMATION_DURATION = 100L

        private const val ARG_AREA_SLUG = "arg_area_slug"
        /**
         * Public so other code can use the key. loadRestaurants reads it on every load and removes
         * it when it is empty.
         */
        const val ARG_PRESELECTED_FILTERS = "arg_preselected_filters"

        fun newInstance(): RestaurantListFragment {
            return newInstance(null, null)
        }

        fun newInstance(areaSlug: String?): RestaurantListFragment {
            return newInstance(areaSlug, null)
        }

        fun newInstance(areaSlug: String?, preSelectedFilters: String?): RestaurantListFragment {
            val fragment = RestaurantListFragment()
            // Both keys are stored even when null, so loadRestaurants and onCreate read null for
            // any value that was not given.
            val args = Bundle(2)
            args.putString(ARG_AREA_SLUG, areaSlug)
            args.putString(ARG_PRESELECTED_FILTERS, preSelectedFilters)
            fragment.arguments = args
            return fragment
        }
    }
}
