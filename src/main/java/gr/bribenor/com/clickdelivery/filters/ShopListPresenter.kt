/*
 * Drives a shop-list screen. It loads open shops, then optional swimlanes, then closed shops, and
 * turns the returned sections into child adapters of one ConcatAdapter that the view displays. A
 * single SearchFilterState holds the current sort and filter choices. That state is rebuilt from
 * each open-shop response and edited by filter tags, category taps and the filter sheet, and each
 * edit ends in requestRestaurants, which restarts the whole chain. The closed-shop call only
 * appends to what the open-shop call built, and shopsCount then decides between the list and an
 * empty state. Taps from the adapters it creates come back here, where they post EventBus
 * analytics events, ask the view to navigate, or feed a pinata offers request whose answer can be
 * rejected while it is still in flight.
 */
package gr.bribenor.com.clickdelivery.filters

import android.view.View
import androidx.core.util.Pair
import androidx.recyclerview.widget.ConcatAdapter
import com.appboy.support.StringUtils
import gr.bribenor.com.clickdelivery.shopmapping.transformBannerModelModelList
import gr.bribenor.com.clickdelivery.shopmapping.transformCampaignBannerModelList
import gr.bribenor.com.clickdelivery.shopmapping.transformProductModelList
import gr.bribenor.com.clickdelivery.shopmapping.transformRestaurantList
import gr.bribenor.com.clickdelivery.shopmapping.transformShopInfoToRestaurantList
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi
import gr.bribenor.com.clickdelivery.categorylanding.CategoryLandingContract
import gr.bribenor.com.clickdelivery.restaurantlist.RestaurantListInteractor
import gr.bribenor.com.clickdelivery.remote.model.filter.FilterTagMapModel
import gr.bribenor.com.clickdelivery.remote.model.filter.FilterTagType
import gr.bribenor.com.clickdelivery.remote.model.filter.generateFilterMapModel
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.HomeSection
import gr.bribenor.com.clickdelivery.data.model.Restaurant
import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter
import gr.bribenor.com.clickdelivery.data.model.RestaurantSortingFilter
import gr.bribenor.com.clickdelivery.data.model.request.ScreenEvent
import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse
import gr.bribenor.com.clickdelivery.domain.data.SectionModel
import gr.bribenor.com.clickdelivery.domain.data.SectionViewType
import gr.bribenor.com.clickdelivery.events.AddressScreenPositionArgs
import gr.bribenor.com.clickdelivery.events.ApiResponseHolder
import gr.bribenor.com.clickdelivery.events.CategorySeenInfo
import gr.bribenor.com.clickdelivery.events.ProductSearchData
import gr.bribenor.com.clickdelivery.events.RestaurantFilterState
import gr.bribenor.com.clickdelivery.events.SectionTitleInfo
import gr.bribenor.com.clickdelivery.events.ShortcutClickEvent
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import gr.bribenor.com.clickdelivery.presentation.ui.base.l.g.CategoryTitleAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.BaseNotificationPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.home.adapter.HomeShortcuts
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.notification.NotificationAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist.QuickFilterAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist.RestaurantFeaturedMenuAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist.RestaurantListAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist.RestaurantQuickFilterListAdapterNew
import gr.bribenor.com.clickdelivery.presentation.views.ShopItemView
import gr.bribenor.com.clickdelivery.restaurant.list.model.RestaurantShopItem
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Passes itself as the listener to every adapter it builds, so each tap on the list comes back to
 * one of the override methods below.
 */
class ShopListPresenter(
    private val shopListUseCase: RestaurantListInteractor,
    private val pinataRepository: PinataApi,
    override val miscRepository: MiscApi,
    private val addressRepository: AddressApi,
    private val categoriesUseCase: CategoryLandingContract
) :
    BaseNotificationPresenter<RestaurantListView>(),
    RestaurantListFragmentView,
    RestaurantListAdapter.RestaurantClickListener,
    RestaurantQuickFilterListAdapterNew.QuickFilterListener,
    RestaurantFeaturedMenuAdapter.OnFeaturedMenuItemClickListener,
    HomeShortcuts.ShortcutClickListener,
    NotificationAdapter.NotificationListener,
    RestaurantListAdapter.SwimlaneSeeAllListener,
    QuickFilterAdapter.OnCategorySelectedListener {
    /**
     * Holds the closed-shop request. It is disposed when a new load starts, when a filter tag is
     * removed, and by stopRestaurantsRequest.
     */
    private var restaurantDispose: Disposable? = null
    /**
     * Holds the open-shop request. startRequestingRestaurants disposes it before starting another,
     * so an older response cannot rebuild the list.
     */
    private var openRestaurantsDispose: Disposable? = null
    /**
     * Set by onFetchNonDismissibleNotifications and placed at index 0 of concatAdapter by
     * populateAdapters. While it is null, no notification block is added.
     */
    private var notificationAdapter: NotificationAdapter? = null
    /**
     * One instance for the presenter's lifetime. Callers change its fields in place, so tag
     * removal, category taps, tracking and isUpdate all read the same selections.
     */
    private val searchOptions: SearchFilterState by lazy {
        SearchFilterState()
    }
    /**
     * Filter and sort definitions from the latest open-shop response. They turn selected keys into
     * tags and are handed to the filter sheet.
     */
    private var filtersList: ArrayList<RestaurantFilter> = ArrayList()
    private var sortingFiltersList: List<RestaurantSortingFilter> = ArrayList()
    /**
     * Tags last sent to the view. Whether this list is empty also sets the wait used in
     * filterTagDebounceTime.
     */
    private var filterTagsList: List<FilterTagMapModel> = ArrayList()
    private var cartManager: CartManager = CartManager.getInstance()
    /**
     * Area name from the latest open-shop response. initActionBar uses it, then areaSlug, when no
     * address is selected.
     */
    private var areaNameForToolbar: String? = null
    private var areaSlug: String? = null
    /**
     * True from the start of getOffers until its response or error arrives.
     * updateShouldRejectPinata copies it into shouldRejectPinata.
     */
    private var hasPinataPendingRequest = false
    private var shouldRejectPinata = false
    /**
     * Read only by getNotificationRequestParams, which uses this pair only when both values are
     * non-null.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * Coordinates of the address seen by the previous isUpdate call. They stay null until the
     * first call, which lets isUpdate tell a first load from an address change.
     */
    private var lastLatitude: Double? = null
    private var lastLongitude: Double? = null
    /**
     * Options stored when isUpdate last reported a filter change. Null counts the same as no
     * options set.
     */
    private var lastSearchOptions: SearchFilterState? = null
    /**
     * Number of shops added by Shop sections. It is -1 until setupAdapter first resets it to 0,
     * and the closed-shop pass keeps adding to it after that.
     */
    private var shopsCount = -1
    /**
     * Kept for the presenter's lifetime. clearConcatAdapter empties it instead of replacing it, so
     * the view keeps the same instance.
     */
    private val concatAdapter by lazy {
        ConcatAdapter()
    }
    /**
     * Lets only the first Shop section built after a reset carry the layout toggle.
     */
    private var showLayoutToggle = true

    /**
     * Zero when no tags are shown and 1000 ms otherwise, as used by onFilterTagClicked.
     */
    private val filterTagDebounceTime: Long
        get() = if (filterTagsList.isEmpty()) 0 else 1000

    /**
     * All four must hold: a logged-in user, loaded provisioning, its joker flag on, and no offer
     * already held by PinataManager.
     */
    private fun canRequestPinata(): Boolean {
        val appState = AppState.getInstance()
        val provisioning = appState.provisioning
        val session = UserManager.getInstance()
        return session.isLoggedIn && provisioning != null && provisioning.isJokerEnabled && !PinataManager.getInstance()
            .hasPinata()
    }

    /**
     * Keeps only switched-on entries, looks each key up in filtersList, and drops keys that have
     * no definition or produce no tag model. Example: {a=true, b=false}, with only a defined,
     * gives one tag.
     */
    private fun createBinaryFilterTags(selectedFilters: Map<String, Boolean>): List<FilterTagMapModel> {
        return selectedFilters.entries.asSequence()
            .filter { it.value }
            .mapNotNull { entry -> filtersList.firstOrNull { it.key == entry.key } }
            .mapNotNull { it.generateFilterMapModel() }
            .toList()
    }

    /**
     * Builds tags in a fixed order: the sort, then on/off filters, then multi-select values. Nulls
     * and tags with empty values are removed at the end, so a sort key missing from
     * sortingFiltersList yields no tag.
     */
    private fun createFilterTagEntries(): List<FilterTagMapModel> {
        val result = arrayListOf<FilterTagMapModel?>()
        if (!StringUtils.isNullOrEmpty(searchOptions.sort)) {
            val filter = sortingFiltersList.firstOrNull { it.key == searchOptions.sort }
            result.add(filter?.generateFilterMapModel())
        }

        if (searchOptions.hasFilters()) {
            searchOptions.selectedFilters?.let {
                result.addAll(createBinaryFilterTags(it))
            }
            searchOptions.selectedMultiFilters?.let {
                result.addAll(createMultiFilterTags(it))
            }
        }

        return result.filterNotNull().filter { !it.filterTagValue.isNullOrEmpty() }
    }

    /**
     * The Rx chain has no scheduler, so it runs synchronously on the calling thread and result is
     * already filled when the method returns.
     */
    private fun createMultiFilterTags(selectedMultiFilters: Map<String, List<String>>): List<FilterTagMapModel> {
        val result = ArrayList<FilterTagMapModel>()

        Observable.fromIterable(selectedMultiFilters.entries)
            .map { entry ->
                val filters = filtersList
                    .filter {
                        it.key == entry.key
                    }

                // Only a multi-select definition with the same key counts. When none exists, the
                // pair's first element is null and the filter below drops the entry.
                val filter = filters.firstOrNull { it.isMultiSelect }
                Pair.create(filter, entry.value)
            }
            .filter { it.first != null }
            .concatMapIterable { pair -> pair.second.orEmpty().map { pair.first!!.generateFilterMapModel(it) } }
            .toList()
            .subscribe({ result.addAll(it) }, { Timber.e(it) })
            .addTo(compositeDisposable)

        return result
    }

    /**
     * Used only to count open shops in shouldOpenRestaurantFromQuickFilter.
     */
    private fun getOpenRestaurant(restaurants: List<Restaurant>): List<Restaurant> {
        return restaurants.filter { it.isOpen }
    }

    // Tells whether the list changed since the last check and what changed it
    private fun isUpdate(): Pair<Boolean, String?> {
        // The address still has the recorded coordinates, or both are null, so any change must
        // come from the options.
        if (CartManager.getInstance().selectedAddress?.latitude == lastLatitude &&
            CartManager.getInstance().selectedAddress?.longitude == lastLongitude
        ) {
            if (searchOptions.sort.isNullOrEmpty() &&
                searchOptions.selectedFilters?.filterValues { it == true }.isNullOrEmpty() &&
                searchOptions.selectedMultiFilters?.filterValues { !it.isNullOrEmpty() }.isNullOrEmpty()
            ) {
                // No sort, no switched-on filter and no non-empty multi value, both now and at the
                // last report, so there is nothing to report.
                if (lastSearchOptions?.sort.isNullOrEmpty() &&
                    lastSearchOptions?.selectedFilters?.filterValues { it == true }.isNullOrEmpty() &&
                    lastSearchOptions?.selectedMultiFilters?.filterValues { !it.isNullOrEmpty() }.isNullOrEmpty()
                ) {
                    return Pair(false, null)
                }
                // Options were set before and are empty now. Storing the empty state makes the
                // next identical call return false.
                val options = SearchFilterState()
                options.selectedFilters = searchOptions.selectedFilters
                options.selectedMultiFilters = searchOptions.selectedMultiFilters
                options.sort = searchOptions.sort
                lastSearchOptions = options
                return Pair(true, "filters_cleared")
            }
            // Some option is set. This branch reports "filter" on every call while any option
            // stays set, whether or not it changed since the last call.
            val options = SearchFilterState()
            options.selectedFilters = searchOptions.selectedFilters
            options.selectedMultiFilters = searchOptions.selectedMultiFilters
            options.sort = searchOptions.sort
            lastSearchOptions = options
            return Pair(true, "filter")
        }
        // The coordinates differ. The first call after creation (lastLatitude null) only records
        // them; later calls report an address change. Example: null then (37.9, 23.7) gives
        // (false, null), and a move to (38.0, 23.7) gives (true, address_change).
        var shouldNotifyMetrics = true
        var source: String? = null
        if (lastLatitude != null) {
            source = "address_change"
        } else {
            shouldNotifyMetrics = false
        }
        lastLatitude = CartManager.getInstance().selectedAddress?.latitude
        lastLongitude = CartManager.getInstance().selectedAddress?.longitude
        return Pair(shouldNotifyMetrics, source)
    }

        /**
         * Appends one child adapter per section with a non-empty mapped list. setupAdapter calls
         * it for open shops, and the closed-shop pass calls it again without clearing in between.
         * ConcatAdapter refuses an adapter it already holds, so the second call does not add the
         * notification block twice.
         */
        private fun populateAdapters(sections: List<SectionModel>) {
            notificationAdapter?.let {
                concatAdapter.addAdapter(0, it)
            }
            sections.forEach { section ->
                when (section.viewType) {
                    is SectionViewType.Shop -> {
                        // Only Shop sections add to shopsCount. The section title is given that
                        // section's shop count.
                        val list = section.viewType.data.transformShopInfoToRestaurantList()
                        if (list.isNotEmpty()) {
                            val adapter = RestaurantListAdapter(
                                this,
                                swimlaneListener = this,
                                isInShopList = true
                            )
                            section.resTitle?.let { adapter.setTitle(it, list.size) }
                            // Only the first Shop section after startRequestingRestaurants sets
                            // the flag shows the toggle. Clearing the flag here keeps every later
                            // Shop section, including closed-shop ones, without it.
                            if (showLayoutToggle) {
                                adapter.shouldShowLayoutToggle = true
                                setShowLayoutToggle(false)
                            }
                            shopsCount += list.size
                            adapter.appendData(list)
                            concatAdapter.addAdapter(adapter)
                        }
                    }
                    is SectionViewType.CampaignBanner -> {
                        // Banner, category, shortcut and product sections are each wrapped in a
                        // CategoryTitleAdapter, which carries the title and the content adapter as
                        // one child of concatAdapter.
                        val list = section.viewType.data.transformCampaignBannerModelList()
                        if (list.isNotEmpty()) {
                            val adapter = RestaurantQuickFilterListAdapterNew(this)
                            adapter.appendData(list)
                            val headerAdapter =
                                CategoryTitleAdapter(16)
                            section.resTitle?.let { headerAdapter.setTitle(it, list.size) }
                            headerAdapter.addItem(adapter)
                            concatAdapter.addAdapter(headerAdapter)
                        }
                    }
                    is SectionViewType.Category -> {
                        // Category items that fail to map are skipped, and the values of the rest
                        // also go to the header adapter.
                        val dataModels = section.viewType.data.mapNotNull { it.toDataModel() }
                        if (dataModels.isNotEmpty()) {
                            val adapter = QuickFilterAdapter(this)
                            adapter.appendData(dataModels)
                            val headerAdapter =
                                CategoryTitleAdapter(16, dataModels.map { it.value })
                            section.resTitle?.let { headerAdapter.setTitle(it, dataModels.size) }
                            headerAdapter.addItem(adapter)
                            concatAdapter.addAdapter(headerAdapter)
                        }
                    }
                    is SectionViewType.ShopBanner -> {
                        val list = section.viewType.data.transformBannerModelModelList()
                        if (list.isNotEmpty()) {
                            val adapter = HomeShortcuts(this)
                            adapter.appendData(list)
                            val headerAdapter =
                                CategoryTitleAdapter(8)  // 0 as the size does not really count on the number of items added to the adapter for this case
                            section.resTitle?.let {
                                headerAdapter.setTitle(it, 0)
                            }
                            headerAdapter.addItem(adapter)
                            concatAdapter.addAdapter(headerAdapter)
                        }
                    }
                    is SectionViewType.Product2 -> {
                        val list = section.viewType.data.transformProductModelList()
                        if (list.isNotEmpty()) {
                            val adapter = RestaurantFeaturedMenuAdapter(this)
                            adapter.appendData(list)
                            val headerAdapter =
                                CategoryTitleAdapter(16) // 0 as the size does not really count on the number of items added to the adapter for this case
                            section.resTitle?.let {
                                headerAdapter.setTitle(it, 0)
                            }
                            headerAdapter.addItem(adapter)
                            concatAdapter.addAdapter(headerAdapter)
                        }
                    }
                }
            }
        }

        /**
         * Uses getFilters(false), while the open-shop request uses getFilters(true), together with
         * the current sort and area slug.
         */
        private fun requestClosedRestaurants() {
            startRequestingClosedRestaurants(
                searchOptions.sort,
                searchOptions.getFilters(false).toString(),
                areaSlug
            )
        }

        /**
         * Recomputes the tags from searchOptions and pushes them to the view. Both callers run it
         * only after a pass that added at least one shop.
         */
        private fun requestFiltersTagEntries() {
            filterTagsList = createFilterTagEntries()
            view?.updateFilterTagsView(filterTagsList)
        }

        /**
         * Swimlanes are fetched only for a logged-in user, with an empty string passed in, at
         * least three open shops, a selected address and a non-empty key. Every other case goes
         * straight to the closed-shop request. On the swimlane path, doFinally starts that request
         * when the swimlane call ends, whether it succeeds or fails.
         */
        private fun requestSwimlanes(s: String, swimlanesKey: String?) {
            if (UserManager.getInstance().isLoggedIn && s.isEmpty() && shopsCount >= 3) {
                if (CartManager.getInstance().selectedAddress != null && !swimlanesKey.isNullOrEmpty()) {
                    shopListUseCase.getSwimlanes(swimlanesKey, null)
                        .doFinally { requestClosedRestaurants() }
                        .subscribe({ swimlanesResponse ->
                            val openRestaurantAdapter = concatAdapter.adapters.find {
                                // Every shop adapter built in populateAdapters has
                                // isInShopList set, so this finds the adapter of the first
                                // shop section.
                                it is RestaurantListAdapter && it.isInShopList
                            }
                            // Swimlanes go into the first shop section's own data, not into
                            // separate adapters. With no shop adapter, nothing is inserted.
                            if (openRestaurantAdapter is RestaurantListAdapter) {
                                val swimlaneData = swimlanesResponse.swimlanes.map { swimlane ->
                                    RestaurantListAdapter.SwimlaneDataModel(
                                        swimlane.title,
                                        swimlane.shops.transformRestaurantList().toMutableList(),
                                        swimlanesResponse.requestId,
                                        swimlane.coverUrl,
                                        swimlane.seeAllEnabled,
                                        swimlanesKey,
                                        swimlane.id,
                                        swimlanesResponse.strategyList?.toMutableList(),
                                        swimlanesResponse.strategyListNames?.toMutableList(),
                                        swimlane.strategy,
                                        swimlanesResponse.strategyListLoaded,
                                        swimlanesResponse.swimlanes.size
                                    )
                                }
                                EventBus.getDefault().post(ApiResponseHolder(swimlanesResponse))
                                // Each swimlane goes in after the next five shops
                                swimlaneData
                                    .filter { data -> data.shops.size > 2 }
                                    .forEachIndexed { index, swimlaneDataModel ->
                                        val temp =
                                            openRestaurantAdapter.data
                                        // Only swimlanes with more than two shops are indexed.
                                        // Index i maps to 6i+5 because each earlier insert shifts
                                        // the list by one, so positions 5, 11 and 17 leave five
                                        // shops between swimlanes. When the list is too short, the
                                        // swimlane is appended at the end.
                                        val position = ((index + 1) * 5) + index
                                        if (temp.size > position) {
                                            temp.add(position, swimlaneDataModel)
                                        } else {
                                            temp.add(swimlaneDataModel)
                                        }
                                        // The adapter's list is edited in place and passed back to
                                        // set after each insert.
                                        openRestaurantAdapter.set(temp)
                                    }
                            } else {
                                Timber.d("No open restaurants adapter")
                            }
                        }, {})
                        .addTo(compositeDisposable)
                    // Returning here stops the fallback call below from starting a second
                    // closed-shop request.
                    return
                }
            }
            requestClosedRestaurants()
        }

        /**
         * Repeats the shop query with the same arguments only to build the analytics state.
         * isUpdate runs here once per successful closed-shop load, so its stored snapshot advances
         * once per load. Errors are dropped.
         */
        private fun sendTrackingEvent(shopArgs: ShopArgModel) {
            shopListUseCase.getQuickFilterRestaurantList(shopArgs)
                .subscribe({
                    val updatedMetrics = isUpdate()
                    EventBus.getDefault().post(
                        RestaurantFilterState(
                            it?.restaurants, searchOptions.sort,
                            searchOptions.selectedFilters,
                            searchOptions.selectedMultiFilters, updatedMetrics.first ?: false,
                            it?.restaurantFeaturedMenuItems, it?.quickFilters, shopsCount, updatedMetrics.second
                        )
                    )
                }, { })
                .addTo(compositeDisposable)
        }

        private fun setShowLayoutToggle(showToggle: Boolean) {
            showLayoutToggle = showToggle
        }

        /**
         * Removes every child adapter and resets shopsCount to 0 before rebuilding from the
         * open-shop sections. With no shops, the view is not updated yet; the closed-shop pass
         * decides between the list and an empty state. The action bar is refreshed in both cases.
         */
        private fun setupAdapter(sections: List<SectionModel>) {
            clearConcatAdapter()
            shopsCount = 0
            populateAdapters(sections)
            if (shopsCount != 0) {
                requestFiltersTagEntries()
                view?.updateRestaurantsListView(concatAdapter)
            }
            initActionBar()
        }

        /**
         * True only for a RESTAURANTS quick filter that should skip the list: exactly one open
         * shop with the first shop in LIST layout, or a single open shop in GRID layout. Example:
         * two shops, one open, the first in LIST gives true; one closed GRID shop gives false.
         */
        private fun shouldOpenRestaurantFromQuickFilter(
            restaurants: List<Restaurant>,
            quickFilterDataModel: RestaurantQuickFilterListAdapterNew.DataModel
        ): Boolean {
            return quickFilterDataModel.type == HomeSection.HomeSectionType.RESTAURANTS && (getOpenRestaurant(
                restaurants
            ).size == 1 && restaurants[0].shopType == ShopListLayout.LIST ||
                    restaurants.size == 1 && restaurants[0].shopType == ShopListLayout.GRID && restaurants[0].isOpen)
        }

        /**
         * Sections from this call are appended to what setupAdapter built, so shopsCount here
         * counts open plus closed shops. The subscription is kept in restaurantDispose so it can
         * be cancelled apart from the open-shop call.
         */
        private fun startRequestingClosedRestaurants(
            sort: String, filters: String,
            areaSlug: String?
        ) {
            val shopArgs = ShopArgModel(
                sort,
                filters,
                areaSlug, latitude = cartManager.selectedAddress?.latitude,
                longitude = cartManager.selectedAddress?.longitude
            )
            restaurantDispose = shopListUseCase.getClosedRestaurantList(
                shopArgs,
                searchOptions
            ).subscribe({ list ->
                val sections =
                    list?.verticalsListModel?.firstOrNull()?.sections ?: ArrayList()
                populateAdapters(sections)
                // Neither pass added a shop, so an empty state is shown instead of the list.
                if (shopsCount == 0) {
                    updateEmptyStateView()
                } else {
                    requestFiltersTagEntries()
                    view?.updateRestaurantsListView(concatAdapter)
                }

                // Tracking follows only a successful load.
                sendTrackingEvent(shopArgs)
            }, {
                Timber.e(it)
                // A failure shows the empty state only when the open pass also found no shops;
                // otherwise the open list stays on screen.
                if (shopsCount == 0) {
                    updateEmptyStateView()
                }
            }).addTo(compositeDisposable)
        }

        private fun startRequestingRestaurants(
            sort: String,
            filters: String,
            areaSlug: String?
        ) {
            // Cancels both earlier requests so a slower, older response cannot add sections to the
            // list that is about to be rebuilt.
            openRestaurantsDispose?.dispose()
            restaurantDispose?.dispose()
            openRestaurantsDispose = shopListUseCase.getRestaurantList(
                ShopArgModel(
                    sort,
                    filters,
                    areaSlug, latitude = cartManager.selectedAddress?.latitude,
                    longitude = cartManager.selectedAddress?.longitude
                ),
                searchOptions
            ).subscribe({ list ->
                areaNameForToolbar = list.areaName
                setShowLayoutToggle(true) // The first shop section shows the layout toggle
                // The server's filter state replaces local selections before tags and later
                // requests are built from them.
                updateSearchOptions(
                    ArrayList(list.filtersListModel),
                    list.sortListFilterModel
                )
                val sections =
                    list.verticalsListModel.firstOrNull()?.sections ?: ArrayList()
                setupAdapter(sections)
                // Runs after setupAdapter so that shopsCount already holds the open-shop count
                // that requestSwimlanes checks against three.
                requestSwimlanes(sort, list.swimlanesKey)
                val quickFiltersTitle =
                    list.verticalsListModel.firstOrNull()?.sections?.firstOrNull {
                        it.viewType is SectionViewType.Category
                    }?.viewType
                // Reports the click-command values of the first Category section, if there is one.
                // A Category section with null data sends null titles.
                if (quickFiltersTitle is SectionViewType.Category) {
                    val titles = quickFiltersTitle.data?.mapNotNull {
                        it.clickCommand?.value
                    }
                    EventBus.getDefault().post(CategorySeenInfo(titles, 3))
                }
            }, {
                Timber.e(it)
                view?.onError(it)
            }).addTo(compositeDisposable)
        }

        /**
         * Tells an area with no shops apart from a search whose options match nothing.
         */
        private fun updateEmptyStateView() {
            if (searchOptions.isEmpty()) {
                view?.showEmptyView()
            } else {
                view?.showEmptySearchResultsView()
            }
        }

        /**
         * Rebuilds selections from the server definitions. On/off filters map key to isEnabled,
         * multi-select filters map key to their selected values (empty when null), and the sort is
         * the first enabled sorter's key or null. Example: filters [fast on, cuisine multi [x]]
         * and sorters [a off, b on] give {fast=true}, {cuisine=[x]} and sort b.
         */
        private fun updateSearchOptions(
            filters: ArrayList<RestaurantFilter>,
            sorters: List<RestaurantSortingFilter>
        ) {
            val selectedFilters = mutableMapOf<String, Boolean>()
            filters.filter { !it.isMultiSelect }
                .forEach { selectedFilters[it.key ?: ""] = it.isEnabled }

            val selectedMultiFilters = mutableMapOf<String, List<String>>()
            filters.filter { it.isMultiSelect }
                .forEach { selectedMultiFilters[it.key ?: ""] = it.selectedValues ?: ArrayList() }

            val sorting = sorters.firstOrNull { it.isEnabled }
            this.filtersList = filters
            this.sortingFiltersList = sorters
            searchOptions.selectedMultiFilters = selectedMultiFilters
            Timber.d("selectedFilters : %s", selectedFilters)
            searchOptions.selectedFilters = selectedFilters
            searchOptions.sort = sorting?.key
        }

        /**
         * Undoes one tag. A multi-select tag removes its value from that key's list, a sorting tag
         * blanks the sort, and any other tag drops its key from the on/off map, so
         * createFilterTagEntries no longer yields it.
         */
        private fun updateSearchViewOnRemoveFilterTag(filterTagMapModel: FilterTagMapModel) {
            when (filterTagMapModel.filterTagType) {
                FilterTagType.MYLTI_SELECT -> {
                    val selectedValues =
                        searchOptions.selectedMultiFilters[filterTagMapModel.filterTagKey]
                    selectedValues?.remove(filterTagMapModel.filterTagValue)
                }
                FilterTagType.SORTING -> {
                    searchOptions.sort = ""
                }
                else -> searchOptions.selectedFilters.remove(filterTagMapModel.filterTagKey)
            }
        }

        /**
         * Removes children one by one so the same ConcatAdapter instance stays attached to the
         * view.
         */
        override fun clearConcatAdapter() {
            for (adapter in concatAdapter.adapters) {
                concatAdapter.removeAdapter(adapter)
            }
        }

        override fun clearFilters() {
            searchOptions.clear()
        }

        /**
         * Coordinates come from the presenter's own pair when both are set, otherwise from the
         * selected address. The area slug is used only when neither is available.
         */
        override fun getNotificationRequestParams(): ScreenEvent {
            val builder = ScreenEvent.newBuilder(ScreenEvent.ScreenName.RESTAURANTS)
            val selectedAddress = cartManager.selectedAddress
            latitude?.let { lat ->
                longitude?.let { lng ->
                    builder.latitude(lat).longitude(lng)
                }
            } ?: selectedAddress?.let {
                builder.latitude(selectedAddress.latitude).longitude(selectedAddress.longitude)
            } ?: builder.slug(areaSlug)
            return builder.build()
        }

        /**
         * shopsCount is still -1 here if this runs before setupAdapter has.
         */
        override fun initActionBar() {
            val title: String? = if (cartManager.hasSelectedAddress()) {
                cartManager.selectedAddress.getPresentableDescription(false, ",")
            } else {
                areaNameForToolbar ?: areaSlug
            }
            view?.updateActionBar(title, shopsCount)
        }

        override fun initPresenterNotificationsVariables(areaSlug: String?) {
            this.areaSlug = areaSlug
        }

        /**
         * Logged-in users get the server address list, sent with the last known location when
         * there is one, while a loading indicator covers the call. Guests see only the selected
         * address, or go straight to adding one when none is set.
         */
        override fun loadAddresses() {
            if (UserManager.getInstance().isLoggedIn) {
                val location = UserManager.getInstance().lastLocation
                if (location != null) {
                    addressRepository.getAddressList(location.latitude, location.longitude)
                        .doOnSubscribe { view?.showLoading() }
                        .doFinally { view?.dismissLoading() }
                        .subscribe({ response ->
                            view?.openAddressBottomSheetWithAddresses(response.addresses ?: ArrayList())
                        }) {
                            view?.onAddressError()
                        }
                        .addTo(compositeDisposable)
                } else {
                    addressRepository.getAddressList(null, null)
                        .doOnSubscribe { view?.showLoading() }
                        .doFinally { view?.dismissLoading() }
                        .subscribe({ response ->
                            view?.openAddressBottomSheetWithAddresses(response.addresses ?: ArrayList())
                        }) {
                            view?.onAddressError()
                        }
                        .addTo(compositeDisposable)
                }
            } else {
                if (CartManager.getInstance().selectedAddress != null) {
                    val addresses: MutableList<Address> = ArrayList()
                    addresses.add(CartManager.getInstance().selectedAddress)
                    view?.openAddressBottomSheetWithAddresses(addresses)
                } else {
                    onAddNewAddressSelected()
                }
            }
        }

        /**
         * With options set, an empty result can be changed by editing filters, so the sheet opens.
         * Otherwise the user is sent home.
         */
        override fun noResultsActionRequest() {
            if (!searchOptions.isEmpty()) {
                openFiltersBottomSheet()
            } else {
                view?.openHomeActivity()
            }
        }

        override fun onAddNewAddressSelected() {
            view?.hideAddressBottomSheet()
            view?.openAddressActivity()
        }

        /**
         * Picking an address with the same id only closes the sheet. A new one clears filters and
         * posts the event, and only then replaces CartManager's address before the reload, so a
         * later isUpdate can see new coordinates and report an address change.
         */
        override fun onAddressSelected(address: Address, position: Int) {
            view?.hideAddressBottomSheet()
            if (address?.id != CartManager.getInstance().selectedAddress?.id) {
                clearFilters()
                EventBus.getDefault().post(
                    AddressScreenPositionArgs(
                        address,
                        "shop_list",
                        position
                    )
                )
                view?.showAddressChangedMessage()
                CartManager.getInstance().selectedAddress = address
                view?.reloadAfterAddressSelection()
            }
        }

        /**
         * Maps the tapped alias to the category name when it is known and adds it once to the
         * multi-select list under the data model's name. It then reloads through
         * updateSelectedOptions. Tapping the same category again adds no duplicate but still
         * reloads.
         */
        override fun onCategorySelected(dataModel: QuickFilterAdapter.DataModel, position: Int) {
            val category = categoriesUseCase.categories
                .find { it.primaryAlias == dataModel.value }
            val selectedCategoryName = category?.name ?: dataModel.value
            val selectedCategories: MutableList<String> =
                searchOptions.selectedMultiFilters[dataModel.name] ?: ArrayList()
            if (!selectedCategories.contains(selectedCategoryName)) {
                selectedCategories.add(selectedCategoryName)
            }
            searchOptions.selectedMultiFilters.put(dataModel.name, selectedCategories)
            view?.dismissToggleTooltip()
            view?.showSkeleton()
            updateSelectedOptions(
                searchOptions.selectedFilters,
                searchOptions.selectedMultiFilters,
                searchOptions.sort
            )
        }

        /**
         * Posts the product-search event first, then opens the shop at that product.
         */
        override fun onFeaturedMenuItemClicked(
            featuredMenuItemDataModel: RestaurantFeaturedMenuAdapter.FeaturedMenuItem,
            position: Int
        ) {
            EventBus.getDefault().post(
                ProductSearchData(
                    featuredMenuItemDataModel.productCode,
                    featuredMenuItemDataModel.restaurantId, position, "shop_list"
                )
            )
            view?.openRestaurant(
                featuredMenuItemDataModel.restaurantId,
                featuredMenuItemDataModel.productCode, searchOptions.hasFilters(),
                featuredMenuItemDataModel.shopType, position
            )
        }

        /**
         * The new adapter replaces the field but only appears when populateAdapters next runs.
         */
        override fun onFetchNonDismissibleNotifications(notifications: List<NotificationApiResponse>?) {
            val adapter = NotificationAdapter(this)
            notifications?.forEach { adapter.addItem(it) }
            notificationAdapter = adapter
        }

        /**
         * doOnNext runs once per shown tag, and each run cancels the closed-shop request and
         * applies the same removal again. After the tags are consumed, completion shows the
         * skeleton and reloads. With no shown tags, the removal is not applied, though the reload
         * still happens.
         */
        override fun onFilterTagClicked(removedFilterTagMapModel: FilterTagMapModel) {
            Observable.fromIterable(filterTagsList)
                .filter { it != null }
                .doOnNext {
                    restaurantDispose?.dispose()
                    updateSearchViewOnRemoveFilterTag(removedFilterTagMapModel)
                }
                .debounce(filterTagDebounceTime, TimeUnit.MILLISECONDS)
                .ignoreElements()
                .subscribe({
                    view?.showSkeleton()
                    requestRestaurants(null)
                }, { Timber.e(it) })
                .addTo(compositeDisposable)
    }

    /**
     * Gives the use case the same arguments as the open-shop request (getFilters(true)) before the
     * view relays the existing adapter.
     */
    override fun onLayoutChanged() {
        shopListUseCase.postShopListUpdatedEvent(
            ShopArgModel(
                searchOptions.sort,
                searchOptions.getFilters(true).toString(),
                areaSlug, latitude = cartManager.selectedAddress?.latitude,
                longitude = cartManager.selectedAddress?.longitude
            ),
            searchOptions
        )
        view?.onLayoutChanged(concatAdapter)
    }

    override fun onNotificationSelected(notification: NotificationApiResponse) {
        handleNotificationClick(notification)
    }

    /**
     * Posts the section-title event, then resolves the tap with no sort and the presenter's area
     * slug.
     */
    override fun onQuickFilterSelected(
        quickFilterDataModel: RestaurantQuickFilterListAdapterNew.DataModel,
        position: Int
    ) {
        EventBus.getDefault().post(
            SectionTitleInfo(
                quickFilterDataModel.title,
                position,
                "shop_list"
            )
        )
        requestRestaurantQuickFilterClicked(null, quickFilterDataModel, areaSlug)
    }

    /**
     * Closes the tooltip and posts the shop event. This method itself opens nothing.
     */
    override fun onRestaurantClicked(restaurantDataModel: ShopItemView.ShopModel, position: Int) {
        view?.dismissToggleTooltip()
        EventBus.getDefault().post(
            RestaurantShopItem(
                null,
                restaurantDataModel,
                restaurantDataModel.shopType,
                restaurantDataModel.restaurantId,
                position,
                null,
                null,
                searchOptions.hasFilters(),
                "shop_list"
            )
        )
    }

    /**
     * A null request id, key or swimlane id becomes an empty string. The data model has the
     * RESTAURANTS type, and no area slug is passed.
     */
    override fun onSeeAllClicked(requestId: String?, sectionTitle: String?, key: String?, swimlaneId: String?) {
        view?.onOpenQuickFilterScreen(
            RestaurantQuickFilterListAdapterNew.DataModel(
                swimlaneId ?: "", "", key,
                key ?: "", requestId ?: "", HomeSection.HomeSectionType.RESTAURANTS, sectionTitle
            ), null
        )
    }

    /**
     * Posts the shortcut event, then opens the shop with no product code.
     */
    override fun onShortcutClick(shortcutDataModel: HomeShortcuts.RestaurantShortcut, position: Int) {
        EventBus.getDefault().post(
            ShortcutClickEvent(
                shortcutDataModel.restaurantId, shortcutDataModel.restaurantName,
                "shop_list", position
            )
        )
        view?.openRestaurant(
            shortcutDataModel.restaurantId,
            null, searchOptions.hasFilters(),
            shortcutDataModel.shopType, position
        )
    }

    override fun onShowToggleTooltip(anchorView: View) {
        view?.onShowToggleTooltip(anchorView)
    }

    override fun openFiltersBottomSheet() {
        view?.showFiltersBottomSheet(
            searchOptions,
            filtersList,
            sortingFiltersList
        )
    }

    /**
     * Runs only when canRequestPinata allows it and an address is selected. On success, the offer
     * is stored only when it has offers and time left. It is then rejected if
     * updateShouldRejectPinata ran meanwhile, and shown otherwise. Both the success and error
     * paths reset the reject flag, so it does not carry over to the next request.
     */
    fun requestPinata() {
        if (canRequestPinata() && cartManager.hasSelectedAddress()) {
            val selectedAddress = cartManager.selectedAddress
            hasPinataPendingRequest = true
            pinataRepository.getOffers(
                selectedAddress.latitude,
                selectedAddress.longitude
            )
                .subscribe({ response ->
                    hasPinataPendingRequest = false
                    val pinata = response.pinata
                    if (pinata != null && pinata.hasOffers()) {
                        // A null remainingTime counts as 0, so that offer is ignored.
                        if ((response.pinata?.remainingTime ?: 0L) > 0L) {
                            pinata.updateTiersColor()
                            PinataManager.getInstance().pinata = pinata
                            if (shouldRejectPinata) {
                                PinataManager.getInstance().reject()
                            } else {
                                view?.onPinata(pinata)
                            }
                        }
                    }
                    shouldRejectPinata = false
                }) {
                    hasPinataPendingRequest = false
                    shouldRejectPinata = false
                    Timber.e(it)
                }.addTo(compositeDisposable)
        }
    }

    /**
     * RESTAURANTS types query the shops first and record the arguments in the use case. When
     * shouldOpenRestaurantFromQuickFilter agrees, the first shop opens directly at position 0.
     * Other results and other types open the quick-filter screen, and errors are only logged, so
     * nothing opens.
     */
    fun requestRestaurantQuickFilterClicked(
        sort: String?,
        quickFilterDataModel: RestaurantQuickFilterListAdapterNew.DataModel,
        areaSlug: String?
    ) {
        if (quickFilterDataModel.type == HomeSection.HomeSectionType.RESTAURANTS) {
            shopListUseCase.getQuickFilterRestaurantList(
                ShopArgModel(
                    sort,
                    quickFilterDataModel.filterQuery,
                    areaSlug
                )
            )
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.dismissLoading() }
                .subscribe({ list ->
                    shopListUseCase.updateShopArguments(
                        ShopArgModel(
                            sort, quickFilterDataModel.filterQuery, areaSlug
                        )
                    )
                    val restaurants = list?.restaurants ?: ArrayList()
                    if (shouldOpenRestaurantFromQuickFilter(restaurants, quickFilterDataModel)) { // Open restaurant directly
                        val restaurant = restaurants[0]
                        view?.openRestaurant(
                            restaurant.id,
                            null, searchOptions.hasFilters(),
                            restaurant.shopType, 0
                        )
                    } else {
                        view?.onOpenQuickFilterScreen(quickFilterDataModel, areaSlug)
                    }
                }, { Timber.e(it) }).addTo(compositeDisposable)
        } else {
            view?.onOpenQuickFilterScreen(quickFilterDataModel, areaSlug)
        }
    }

    /**
     * Notifications and the offer request start alongside the shop load. A non-null filters string
     * replaces the one encoded from searchOptions.
     */
    override fun requestRestaurants(filters: String?) {
        checkForNotifications()
        requestPinata() // Request pinata data, only if the feature is supported
        startRequestingRestaurants(
            searchOptions.sort,
            filters ?: searchOptions.getFilters(true).toString(),
            areaSlug
        )
    }

    /**
     * Cancels only the closed-shop request and leaves an open-shop call in flight untouched.
     */
    fun stopRestaurantsRequest() {
        restaurantDispose?.dispose()
    }

    /**
     * Replaces all three selections and reloads at once. onCategorySelected passes searchOptions'
     * own maps back in here.
     */
    override fun updateSelectedOptions(
        selectedFilters: Map<String, Boolean>,
        selectedMultiFilters: Map<String, List<String>>,
        sort: String?
    ) {
        searchOptions.selectedFilters = selectedFilters
        searchOptions.selectedMultiFilters = selectedMultiFilters
        searchOptions.sort = sort
        requestRestaurants(null)
    }

    /**
     * Marks the coming offer response for rejection only while a request is in flight. With none
     * pending, it clears the flag instead.
     */
    override fun updateShouldRejectPinata() {
        shouldRejectPinata = hasPinataPendingRequest
    }
}
