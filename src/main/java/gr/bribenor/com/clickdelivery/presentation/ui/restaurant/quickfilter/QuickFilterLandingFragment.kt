/*
 * Shows a landing screen for one quick filter passed in the arguments: a cover image, title and
 * description, followed by either offer shelves or a restaurant list. onCreate reads the filter,
 * the area slug and whether the filter is an offers type. onViewCreated fills the header, prepares
 * a skeleton placeholder and the matching adapter, then asks the presenter for swimlane shops or
 * filtered restaurants. The presenter drives the rest: showLoading puts the placeholder on
 * quickFiltersRecyclerView, dismissLoading swaps in the real adapter, and onOffersLoad or
 * onRestaurants supply the data. Scrolling slides a top bar in and fades the floating back button,
 * with the current state kept in topBarViewContainer's tag, while taps on shops and offers are
 * posted to EventBus.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.quickfilter

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.HomeSection
import gr.bribenor.com.clickdelivery.data.model.Restaurant
import gr.bribenor.com.clickdelivery.data.model.RestaurantOffer
import gr.bribenor.com.clickdelivery.di.component.DaggerQuickFilterListComponent
import gr.bribenor.com.clickdelivery.di.factory.ShopListPresenterModule
import gr.bribenor.com.clickdelivery.domainmapping.transformShopInfoList
import gr.bribenor.com.clickdelivery.shopmapping.transformShopInfoToRestaurantList
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.SkeletonPlaceholderAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.RestaurantOfferShelvesListAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist.RestaurantListAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist.RestaurantQuickFilterListAdapterNew.DataModel
import gr.bribenor.com.clickdelivery.presentation.views.ShopItemView
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore
import gr.bribenor.com.clickdelivery.shopmenu.RestaurantOfferModel
import gr.bribenor.com.clickdelivery.restaurant.list.model.Marker2
import gr.bribenor.com.clickdelivery.restaurant.list.model.RestaurantShopItem
import gr.bribenor.com.clickdelivery.ui.scroll.ToolbarVisibility
import gr.bribenor.com.clickdelivery.ui.scroll.ToolbarVisibility.TOOLBAR_VISIBLE
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.UiUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.setTransparentStatusBar
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.ResourceCallback
import gr.bribenor.com.clickdelivery.view.image.loadImageWithListener
import kotlinx.android.synthetic.main.fragment_landing_restaurant_list.*
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the presenter's view, receives offer and restaurant taps from both adapters, and listens
 * to the nested scroll view when in offers mode.
 */
class QuickFilterLandingFragment : BaseMvpFragment<ShopListView, ShopListPresenter>(), ShopListView, RestaurantOfferShelvesListAdapter.OnActionListener, RestaurantListAdapter.RestaurantClickListener, NestedScrollView.OnScrollChangeListener {

    /**
     * Stays null when the argument is missing or is not a DataModel; in that case onCreate calls
     * goBack.
     */
    private var selectedQuickFilter: DataModel? = null
    /**
     * True only when the filter type is OFFERS; it selects the placeholder, the adapter, the
     * target recycler and the scroll listener used.
     */
    private var showOffers = false
    /**
     * Each RecyclerView needs its own layout manager, so quickFiltersRecyclerView and recyclerView
     * get one each.
     */
    private val layoutManager by lazy { LinearLayoutManager(context) }
    private val recyclerLayoutManager by lazy { LinearLayoutManager(context) }
    private var offerListAdapter: RestaurantOfferShelvesListAdapter? = null
    private var restaurantListAdapter: RestaurantListAdapter? = null
    private var placeHolderAdapter: SkeletonPlaceholderAdapter? = null
    /**
     * Only the loadRestaurants path uses this; swimlane loading ignores it.
     */
    private var slug: String? = null

    /**
     * Added to recyclerView by onRestaurants, so it only runs for restaurant lists.
     */
    private var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recycler: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recycler, dx, dy)
            // hide - show top headers on list scroll
            val firstVisiblePosition = recyclerLayoutManager.findFirstCompletelyVisibleItemPosition()
            // Position 0 is the header inserted by onRestaurants, so the bar appears only once a
            // shop at position 2 or later is the first fully visible row.
            if (firstVisiblePosition > 1) {
                // The tag check turns repeated onScrolled calls into no-ops, so each animation
                // starts once per change of state.
                if (topBarViewContainer?.tag != TOOLBAR_VISIBLE.value) {
                    topBarViewContainer?.tag = TOOLBAR_VISIBLE.value
                    backButtonView?.animate()?.setDuration(500)?.alpha(0f)?.start()
                    backButtonView?.visible(false)
                    // Shifts the container down by its own height; the else branch restores it
                    // with translationY(0f).
                    topBarViewContainer?.animate()?.setDuration(500)?.translationY(topBarViewContainer.height.toFloat())?.start()
                    setDefaultStatusBarTextColor()
                }
            } else {
                if (topBarViewContainer?.tag == TOOLBAR_VISIBLE.value) {
                    topBarViewContainer?.tag = ToolbarVisibility.TOOLBAR_HIDDEN.value
                    backButtonView?.visible(true)
                    backButtonView?.animate()?.setDuration(500)?.alpha(1.0f)?.start()
                    topBarViewContainer?.animate()?.setDuration(500)?.translationY(0f)?.start()
                    setWhiteStatusBarTextColor()
                }
            }
        }
    }

    override fun getLayout(): Int = R.layout.fragment_landing_restaurant_list

    override fun getScreenType(): String = "quick_filter_landing"

    override fun injectDependencies() {
        // The application component is passed as a nullable value when app is not available.
        DaggerQuickFilterListComponent.builder().applicationComponent(app?.component)
                .quickFilterListModule(ShopListPresenterModule()).build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewFullScreen(true)
        arguments?.let { args ->
            selectedQuickFilter = args.getParcelable<Parcelable>(ARG_QUICK_FILTER) as? DataModel
            // goBack only asks the activity to go back, so the rest of onCreate still runs with a
            // null filter.
            if (selectedQuickFilter == null)
                goBack(false)
            slug = args.getString(ARG_AREA_SLUG)
            // A null filter leaves showOffers false.
            showOffers = (selectedQuickFilter?.type ?: null) == HomeSection.HomeSectionType.OFFERS
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the view is full screen, both bars are pushed below the status bar by its
        // height.
        ViewUtils.setPaddingTop(backButtonView, UiUtils.getStatusBarHeight(activity))
        ViewUtils.setPaddingTop(topBarView, UiUtils.getStatusBarHeight(activity))
        titleView?.text = selectedQuickFilter?.title
        tobBarTitleView?.text = selectedQuickFilter?.title
        descriptionView?.text = selectedQuickFilter?.description
        // INVISIBLE hides the search button while keeping its space in the top bar.
        searchButtonTopBarView?.visible(false, View.INVISIBLE)
        intiListeners()
        loadCover()
        // init adapters
        initRecyclerView()
        // The placeholder must exist before the presenter calls showLoading, so it is built before
        // any load starts.
        if (showOffers) {
            setPlaceHolderAdapter(PlaceholderType.OFFER)
            initOffersAdapter()
        } else {
            setPlaceHolderAdapter(PlaceholderType.SHOP_LIST)
            initRestaurantsAdapter()
        }
        // start filter
        val filterQuery = selectedQuickFilter?.filterQuery
        // A non-empty swimlane key loads swimlane shops and ignores slug and showOffers; a null or
        // empty key uses the regular filtered load.
        if (selectedQuickFilter?.swimlaneKey?.isNotEmpty() == true) {
            presenter?.loadSwimlaneShops(filterQuery, selectedQuickFilter?.swimlaneKey)
        } else {
            presenter?.loadRestaurants(null, filterQuery, slug, showOffers)
        }
    }

    private fun intiListeners() {
        backButtonTopBarView?.singleClick()?.subscribe { goBack(false) }
        backButtonView?.singleClick()?.subscribe { goBack(false) }
        // Offers mode scrolls through the nested scroll view; restaurant mode relies on
        // scrollListener instead.
        if (showOffers) {
            nestedScrollView?.setOnScrollChangeListener(this)
        }
    }

    private fun initOffersAdapter() {
        // The null check keeps the existing adapter and its items when the view is recreated.
        if (offerListAdapter == null) {
            offerListAdapter = RestaurantOfferShelvesListAdapter(null)
            offerListAdapter?.setOnActionListener(this)
        }
    }

    private fun initRestaurantsAdapter() {
        if (restaurantListAdapter == null) {
            restaurantListAdapter = RestaurantListAdapter(this)
            restaurantListAdapter?.shouldHideTopSpace = true
        }
    }

    private fun initRecyclerView() {
        // Nested scrolling lets the offer list scroll together with the enclosing nested scroll
        // view.
        quickFiltersRecyclerView?.layoutManager = layoutManager
        quickFiltersRecyclerView?.isNestedScrollingEnabled = true
        recyclerView?.layoutManager = recyclerLayoutManager
    }

    private fun loadCover() {
        // prefer the hero image, fall back to the regular image
        val coverImageUrl: String? = if (selectedQuickFilter?.heroImageUrl?.isNotEmpty() == true) {
            selectedQuickFilter?.heroImageUrl
        } else {
            selectedQuickFilter?.imageUrl
        }
        coverImageView?.loadImageWithListener(coverImageUrl, object : ResourceCallback {
            override fun onLoadFailed() {
                // Hides the cover entirely when the image cannot be loaded.
                coverImageView?.visible(false)
            }

            override fun onResourceReady(resource: Drawable?) {}
        })
    }

    /**
     * ---------------------- Shop Item Tap ---------------------------
     */
    override fun onRestaurantSelected(restaurant: Restaurant?, categoryPosition: Int) {
        // The shop type falls back to LIST, and the offer adapter items are attached, which are
        // null in restaurant mode because that adapter is never created.
        EventBus.getDefault().post(RestaurantShopItem(restaurant, null, restaurant?.shopType
                ?: ShopListLayout.LIST, null, categoryPosition, null, offerListAdapter?.items, true,
                "quick_filter_landing"))
    }

    override fun onRestaurantClicked(restaurantDataModel: ShopItemView.ShopModel, selectedPosition: Int) {
        // Closes the keyboard before leaving for the shop screen.
        AppUtils.closeKeyboard(view)
        EventBus.getDefault().post(RestaurantShopItem(null, restaurantDataModel, restaurantDataModel.shopType,
                restaurantDataModel.restaurantId, selectedPosition, null, null, true, "quick_filter_landing"))
    }

    override fun goBack(reopenFilterDialog: Boolean) {
        if (reopenFilterDialog) {
            // A sticky post lets a subscriber that registers later still receive Marker2; the back
            // buttons here always pass false.
            EventBus.getDefault().postSticky(Marker2())
        }
        activity?.onBackPressed()
    }

    override fun onOffersLoad(restaurants: List<Restaurant>) {
        quickFiltersRecyclerView?.visible(true)
        offerListAdapter?.items = restaurants
        // Scrolls back to the first shelf after the items are replaced.
        quickFiltersRecyclerView?.smoothScrollToPosition(0)
    }

    override fun onRestaurants(restaurants: List<Restaurant>) {
        // Restaurant results use recyclerView, so the nested scroll view holding the offer layout
        // is hidden.
        nestedScrollView?.visible(false)
        recyclerView?.visible(true)
        val itemDataModels = restaurants.transformShopInfoList()
        // If the mapped list cannot be cast to a mutable list, nothing is shown and the scroll
        // listener is not added.
        val shops = itemDataModels.transformShopInfoToRestaurantList() as? MutableList<Any>
        if (shops != null) {
            // The header becomes row 0 of the list, which is why scrollListener's threshold is a
            // position greater than 1.
            shops.add(0, RestaurantListAdapter.QuickFilterHeaderDataModel(selectedQuickFilter?.heroImageUrl,
                    selectedQuickFilter?.imageUrl,
                    selectedQuickFilter?.title,
                    selectedQuickFilter?.description))
            restaurantListAdapter?.setNotOptional(shops)
            recyclerView?.addOnScrollListener(scrollListener)
        }
    }

    override fun onEmptyRestaurants() {
        quickFiltersRecyclerView?.visible(false)
        // Sets the empty-filter text before showing the shared error container.
        error_container?.setEmptyStateDescription(R.string.EMPTY_FILTER_RESTAURANTS_TITLE)
        error_container?.visible(true)
    }

    override fun onShowToggleTooltip(anchorView: View) {}

    override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // In offers mode the bar appears once the vertical scroll reaches the pixel equivalent of
        // 100dp and hides again below it.
        if (scrollY >= AppUtils.convertDpToPixel(100)) {
            if (topBarViewContainer?.tag != TOOLBAR_VISIBLE.value) {
                topBarViewContainer?.tag = TOOLBAR_VISIBLE.value
                backButtonView?.animate()?.setDuration(500)?.alpha(0f)?.start()
                backButtonView?.visible(false)
                topBarViewContainer?.animate()?.setDuration(500)?.translationY(topBarViewContainer.height.toFloat())?.start()
                setDefaultStatusBarTextColor()
            }
        } else {
            if (topBarViewContainer?.tag == TOOLBAR_VISIBLE.value) {
                topBarViewContainer?.tag = ToolbarVisibility.TOOLBAR_HIDDEN.value
                backButtonView?.visible(true)
                backButtonView?.animate()?.setDuration(500)?.alpha(1.0f)?.start()
                topBarViewContainer?.animate()?.setDuration(500)?.translationY(0f)?.start()
                setWhiteStatusBarTextColor()
            }
        }
    }

    override fun onOfferSelected(restaurant: Restaurant?, offer: RestaurantOffer?, categoryPosition: Int) {
        // Offer taps send the restaurant and the chosen offer as a RestaurantOfferModel event.
        EventBus.getDefault().post(RestaurantOfferModel(restaurant, offer))
    }

    private fun updateListAdapter() {
        // Offers mode replaces the placeholder on quickFiltersRecyclerView; otherwise the
        // restaurant adapter goes on recyclerView, and identity checks avoid resetting an adapter
        // that is already attached.
        if (showOffers && quickFiltersRecyclerView?.adapter !== offerListAdapter) {
            quickFiltersRecyclerView?.adapter = offerListAdapter
        } else if (recyclerView?.adapter !== restaurantListAdapter) {
            recyclerView?.adapter = restaurantListAdapter
        }
    }

    /**
     * ---------------- Placeholders -----------------------
     */
    enum class PlaceholderType {
        SHOP_LIST, OFFER
    }

    /**
     * Unlike onEmptyRestaurants, this shows the error container without setting a description.
     */
    fun onRestaurantsError(throwable: Throwable) {
        quickFiltersRecyclerView?.visible(false)
        error_container?.visible(true)
    }

    private fun setPlaceHolderAdapter(type: PlaceholderType) {
        // Built only once, so the type passed on the first call decides the placeholder.
        if (placeHolderAdapter == null) {
            // create loading placeholder
            when (type) {
                PlaceholderType.SHOP_LIST -> {
                    // Uses the stored shop list layout type, defaulting to 1, so the skeleton
                    // matches the list style.
                    val listType = PreferenceStore.getInstance().loadIntData("pref_shop_list_layout_type", 1)
                    placeHolderAdapter = SkeletonPlaceholderAdapter(listType)
                }
                else -> {
                    placeHolderAdapter = SkeletonPlaceholderAdapter().apply {
                        setCustomPlaceholder(R.layout.skeleton_quick_filter_offers)
                    }
                }
            }
        }
    }

    override fun showLoading() {
        // In both modes the placeholder goes on quickFiltersRecyclerView, even though restaurant
        // results later appear in recyclerView.
        quickFiltersRecyclerView?.adapter = placeHolderAdapter
    }

    override fun dismissLoading() {
        // The status bar is made transparent unless topBarViewContainer's tag is TOOLBAR_VISIBLE.
        if (topBarViewContainer?.tag != ToolbarVisibility.TOOLBAR_VISIBLE.value) {
            setTransparentStatusBar()
        }
        // Swaps the placeholder for the real adapter once loading ends.
        updateListAdapter()
    }

    override fun onLayoutChanged() {}

    companion object {
        const val ARG_QUICK_FILTER = "arg_quick_filter"
        const val ARG_AREA_SLUG = "arg_area_slug"
        /**
         * A null filter is stored as is; onCreate then finds no DataModel and goes back.
         */
        fun newInstance(filter: DataModel?, areaSlug: String?): QuickFilterLandingFragment {
            val fragment = QuickFilterLandingFragment()
            val args = Bundle()
            args.putParcelable(ARG_QUICK_FILTER, filter)
            args.putString(ARG_AREA_SLUG, areaSlug)
            fragment.arguments = args
            return fragment
        }
    }
}
