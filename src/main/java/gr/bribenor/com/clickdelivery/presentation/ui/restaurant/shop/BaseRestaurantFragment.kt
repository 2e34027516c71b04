/*
 * Base screen for a single shop. It reads ShopOptions from the fragment arguments, wires the
 * toolbar, top bar and bottom panel buttons to the presenter, and renders a menu list whose first
 * entry is a header model that later calls update in place. Between onViewCreated and
 * onDestroyView it listens on the default EventBus for cart validation, pinata, refresh and offer
 * events, and passes them to the presenter and the bottom panel. onCreate must set shopOptions
 * before onViewCreated reads them. setupMenu must run before any header update, because those
 * updates cast the first adapter entry to the header model.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.donesi.smart.R
import com.bribenor.domain.model.component.ResultStatus
import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product

import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.events.ViewEventMarker
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantPanelState
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantState
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoModel
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.cart2.CartErrorState
import gr.bribenor.com.clickdelivery.cart2.CartMarker
import gr.bribenor.com.clickdelivery.cart2.CartPlaceholder
import gr.bribenor.com.clickdelivery.ui.scroll.ToolbarVisibility
import gr.bribenor.com.clickdelivery.presentation.ui.account.auth.AuthActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsActivity
import gr.bribenor.com.clickdelivery.pinata.info.PinataInfoSheet
import gr.bribenor.com.clickdelivery.pinata.tiers.PinataTiersListener
import gr.bribenor.com.clickdelivery.reorder2.ReorderDrawerFragment
import gr.bribenor.com.clickdelivery.shopmenu.CartProductModel
import gr.bribenor.com.clickdelivery.shopmenu.OfferModel
import gr.bribenor.com.clickdelivery.shopmenu.PlaceholderModel
import gr.bribenor.com.clickdelivery.shopmenu.SessionInfo
import gr.bribenor.com.clickdelivery.shopmenu.ShopMenuFragment
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.RestaurantEntryAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.f.RestaurantInfoBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder.ShopViewHolder
import gr.bribenor.com.clickdelivery.info.InfoDialogFragment
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.info.RestaurantInfoFragment
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.RestaurantMenuSearchFragment
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions
import gr.bribenor.com.clickdelivery.shop.panel.ShopProfileBaseFragment
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCartInfoView
import gr.bribenor.com.clickdelivery.presentation.views.restaurant.RestaurantBottomPanelView
import gr.bribenor.com.clickdelivery.presentation.views.v3.NotificationView
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.addBounce
import gr.bribenor.com.clickdelivery.view.extensions.showSnackBar
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import androidx.core.content.ContextCompat

/**
 * V is the view contract and T a presenter that accepts V or any supertype of it. The class also
 * receives pinata tier clicks and list item callbacks from RestaurantEntryAdapter.
 */
abstract class BaseRestaurantFragment<V : ShopProfileView, T : ShopPresenter<in V>> :
    ShopProfileBaseFragment<V, T>(),
    ShopProfileView,
    PinataTiersListener,
    RestaurantEntryAdapter.OnListItemSelectedListener {

    companion object {
        const val ARG_OPTIONS = "arg_options"
        const val REQUEST_USER_RESTAURANT = 101

        /**
         * Measured in dp. adjustHeaderImageScroll converts it to pixels only when there is no
         * context to read the cover height dimension from.
         */
        private const val COVER_HEIGHT_FALLBACK = 205

        /**
         * Returns a ShopMenuFragment, not a subclass of this type, and stores the options under
         * ARG_OPTIONS, which onCreate reads back.
         */
        fun newInstance(options: ShopOptions): ShopMenuFragment {
            val args = Bundle(1)
            args.putParcelable(ARG_OPTIONS, options)
            val fragment = ShopMenuFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created on first access with the context current at that moment. setupMenu rebuilds the same
     * instance's entries each time rather than making a new adapter.
     */
    protected val menuListAdapter by lazy {
        RestaurantEntryAdapter(context)
    }

    /**
     * setupMenu attaches this same instance to the menu list, and adjustHeaderImageScroll starts
     * its smooth scroll through it, so snapping has effect only once setupMenu has run.
     */
    val layoutManager by lazy {
        LinearLayoutManager(context)
    }

    /**
     * Filled in onCreate from the arguments. Every reload path sends the user back instead of
     * loading when it is null.
     */
    protected var shopOptions: ShopOptions? = null
    /**
     * Kept so that a second tap on the tiers can dismiss the sheet that is showing instead of
     * stacking another one.
     */
    private var pinataInfoBottomSheet: PinataInfoSheet? = null

    override fun getScreenType(): String {
            return if (shopOptions?.isChainModel == true) "shop_chain_hub"
            else "shop_details"
        }

    override fun getLayout(): Int = R.layout.fragment_restaurant

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Makes the status bar transparent so the shop cover can draw behind it.
        context?.let { c ->
            activity?.window?.statusBarColor = ContextCompat.getColor(c, R.color.transparent)
        }

        // Registered here and unregistered in onDestroyView, so subscribers run only while the
        // view exists; they call requireView() without checks. Sticky subscribers receive their
        // latest event as soon as registration happens.
        EventBus.getDefault().register(this)
        initListeners()

        // A shop request is made here only while the skeleton placeholder is showing. If the
        // skeleton is hidden, no load is started from this method.
        shopOptions?.let { shopOptions ->

            if (requireView().findViewById<View>(ViewIds.skeletonView)?.visibility == View.VISIBLE) {
                presenter?.updateManagersWithViewingOptions(shopOptions, loadShopInfo = false)
                presenter?.getShop(shopOptions, false)
            }

        } ?: run {
            // A null shopOptions, from missing or unreadable arguments, closes the screen.
            goBack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getParcelable can still return null here, in which case shopOptions stays null and
        // onViewCreated goes back.
        this.arguments?.let { arguments ->
            shopOptions = arguments.getParcelable(ARG_OPTIONS)
        } ?: this.run { goBack() }
    }

    override fun onDestroyView() {
        // Unregistering before super keeps events from reaching handlers that look up views during
        // teardown.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun goBack() {
        this.activity?.onBackPressed()
    }

    private fun initListeners() {
        initBackPressListeners()
        // singleClick returns a stream of clicks, and each emission opens the info screen on its
        // DETAILS page.
        requireView().findViewById<ImageButton>(ViewIds.toolbarInfoBtn)?.singleClick()?.subscribe {
            presenter?.openShopInfoFragment(RestaurantInfoFragment.InfoPage.DETAILS)
        }
        requireView().findViewById<ImageButton>(ViewIds.toolbarFavouriteBtn)?.singleClick()?.subscribe {
            // A guest signs in first (answered under REQUEST_USER_RESTAURANT, which reloads the shop).
            if (UserSession.getInstance().isLoggedIn) presenter?.toggleToFavourite()
            else (activity as? BaseActivity)?.openAuthActivity(AuthActivity.ACTION_AUTH, null)
        }
        // The top bar's search icon goes through the same header action path as the list header's
        // search action.
        requireView().findViewById<View>(ViewIds.topBarView)
            ?.findViewById<ImageView>(ViewIds.searchButtonTopBarView)?.singleClick()?.subscribe {
                presenter?.onShopHeaderAction(ShopViewHolder.ShopAction.VIEW_SEARCH)

            }
        // A cart tap in the bottom panel follows the same route as openCart: an event is posted,
        // then checkout starts.
        requireView().findViewById<RestaurantBottomPanelView>(ViewIds.bottomPanelView)
            ?.restaurantPanelViewCallBack = object : RestaurantBottomPanelView.CartClickCallback {
                override fun onCartClicked() {
                    openCart()
                }
            }
    }

    /**
     * Three back controls share one behaviour: the toolbar, the top bar and the loading shimmer's
     * back button, so the user can also leave while loading.
     */
    private fun initBackPressListeners() {
        requireView().findViewById<ImageView>(ViewIds.toolbarBackBtn)?.singleClick()?.subscribe {
            goBack()
        }
        requireView().findViewById<View>(ViewIds.topBarView)
            ?.findViewById<ImageView>(ViewIds.backButtonTopBarView)?.singleClick()?.subscribe {
                goBack()
            }
        requireView().findViewById<ImageButton?>(ViewIds.shimmer_button_back)?.singleClick()?.subscribe {
            goBack()
        }
    }

    override fun showShopSearchFragment(isOpen: Boolean) {
        (this.activity as? BaseActivity)?.openFragment(
            RestaurantMenuSearchFragment.newInstance(isOpen),
            true,
            false,
            false
        )
    }

    /**
     * Only the page is passed on. The info fragment is built from the page alone.
     */
    override fun showShopInfoFragment(
        shopInfo: ShopInfoModel,
        infoFragmentPage: RestaurantInfoFragment.InfoPage
    ) {
        (this.activity as? BaseActivity)?.openFragment(
            RestaurantInfoFragment.newInstance(infoFragmentPage
            ), true
        )
    }

    /**
     * Opens the shop list with an empty extras bundle. FLAG_ACTIVITY_CLEAR_TOP returns to an
     * existing ExploreShopsActivity in the task and clears the activities above it.
     */
    fun showShopsListFragment() {
        val bundle = Bundle(1)
        val intent = Intent(activity, ExploreShopsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtras(bundle)
        activity?.startActivity(intent)
    }

    /**
     * The reorder drawer gets only the order id, not the full order.
     */
    override fun onPreviousOrderSelected(userOrder: UserOrder) {
        (activity as? BaseActivity)?.openFragment(
            ReorderDrawerFragment.newInstance(userOrder.id), true
        )
    }

    /**
     * The selection is posted as an OfferModel for other subscribers to act on; this fragment does
     * nothing else with it.
     */
    override fun onOfferSelected(offer: Offer) {
        EventBus.getDefault().post(OfferModel(offer))
    }

    override fun onMenuItemSelected(item: Product) {
        // The chosen product is wrapped in CartProductModel and posted on the bus rather than
        // added to a cart here.
        EventBus.getDefault().post(CartProductModel(item))
    }

    /**
     * Tapping a category does nothing in this base class.
     */
    override fun onCategorySelected(category: CategoryModel) {}

    override abstract fun onConsentCategorySelected(category: CategoryModel)

    /**
     * A null category description is shown as empty text. The dialog is attached to the activity's
     * fragment manager under the tag "info".
     */
    override fun onCategoryInfoSelected(category: CategoryModel) {
        activity?.supportFragmentManager?.let { fragmentManager ->
            InfoDialogFragment().newInstance(
                category.name,
                category.description ?: ""
            ).show(fragmentManager, "info")
        }
    }

    /**
     * Hides the info and favourite buttons while loading. Its crossfade arguments are the reverse
     * of dismissCustomLoading's, so the two calls swap the skeleton and the content.
     */
    override fun showCustomLoading() {
        requireView().findViewById<ImageButton>(ViewIds.toolbarInfoBtn).visible(false)
        requireView().findViewById<ImageButton>(ViewIds.toolbarFavouriteBtn).visible(false)
        val container = requireView().findViewById<ConstraintLayout>(ViewIds.container_content)
        val openingView = requireView().findViewById<View>(ViewIds.skeletonView)
        if (container != null && openingView != null)
            crossfadeViews(openingView, container)
    }

    override fun dismissCustomLoading() {
        requireView().findViewById<ImageButton>(ViewIds.toolbarInfoBtn).visible(true)
        requireView().findViewById<ImageButton>(ViewIds.toolbarFavouriteBtn).visible(true)
        val container = requireView().findViewById<ConstraintLayout>(ViewIds.container_content)
        val openingView = requireView().findViewById<View>(ViewIds.skeletonView)
        if (container != null && openingView != null)
            crossfadeViews(container, openingView)
    }

    /**
     * ViewEventMarker is posted before CheckoutActivity starts, so subscribers see it first.
     */
    override fun openCart() {
        EventBus.getDefault().post(ViewEventMarker())
        activity?.let { activity ->
            activity.startActivity(Intent(activity, CheckoutActivity::class.java))
        }
    }

    /**
     * The selected state of the favourite button is the only marker of whether the shop is a
     * favourite.
     */
    override fun onRemovedToFavourite() {
        requireView().findViewById<ImageButton>(ViewIds.toolbarFavouriteBtn)?.isSelected = false
    }

    override fun onAddedToFavourite() {
        requireView().findViewById<ImageButton>(ViewIds.toolbarFavouriteBtn)?.isSelected = true
    }

    override fun setupMenu(
        shopInfo: ShopInfoModel,
        recentOrdersList: List<UserOrder>,
        popularItems: List<Product>,
        menuCategories: List<CategoryModel>,
        loyaltyDataModel: NotificationView.DataModel?
    ) {
        // The top bar title shows the shop name even while the top bar is hidden.
        requireView().findViewById<TextView>(ViewIds.tobBarTitleView)?.text = shopInfo.title
        val tagActiveState = requireView().findViewById<ConstraintLayout>(ViewIds.topBarViewContainer)
        // White status bar text is set only when the top bar is not marked visible and no fragment
        // is on the back stack above this screen.
        if (tagActiveState?.tag != ToolbarVisibility.TOOLBAR_VISIBLE.value && this.activity?.supportFragmentManager?.backStackEntryCount == 0) {
            setWhiteStatusBarTextColor()
        }
        // The same lazy layout manager and adapter are attached again on every call. Repeated
        // setupMenu calls reuse them.
        requireView().findViewById<RecyclerView>(ViewIds.menuList)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(ViewIds.menuList)?.adapter = menuListAdapter

        // A closed shop disables the adapter's items.
        menuListAdapter.setIsEnabled(shopInfo.isOpen)
        // Null cover, logo, title and top category values become empty strings before they reach
        // the header model.
        val coverUrl = shopInfo.images.cover ?: ""
        val logoUrl = shopInfo.images.logo ?: ""
        val shopName = shopInfo.title ?: ""
        val topCategory = shopInfo.topCategory ?: ""
        // Delivery cost and minimum order are marked final only when they have no tiers; for
        // example, hasTiers true gives false.
        val infoModel = ShopViewHolder.ShopInfoDataModel(
            shopInfo.isOpen,
            shopInfo.jokerIncludesDeliveryFee,
            shopInfo.deliveryCost.amount,
            !shopInfo.deliveryCost.hasTiers,
            shopInfo.ratings.total,
            shopInfo.ratings.average,
            closedReason = shopInfo.messages.closedReason,
            cover = coverUrl,
            logo = logoUrl,
            shopName = shopName,
            topCategory = topCategory,
            badge = shopInfo.firstBadge,
            minimumOrder = shopInfo.minimumOrder,
            minimumOrderIsFinal = !shopInfo.hasMinimumOrderTiers,
            deliveryInformation = shopInfo.messages.deliveryInformation,
            info = shopInfo.messages.information,
            view = shopInfo.view,
            loyaltyDataModel = loyaltyDataModel
        )
        // After this step entries holds only the header, at index 0. The firstOrNull() lookups
        // elsewhere rely on that: they cast the first entry to ShopInfoDataModel and refresh range
        // (0, 1).
        menuListAdapter.entries.clear()
        // The header is pinned to position 0 to match the index that the in-place updates refresh.
        menuListAdapter.entries.add(
            RestaurantEntryAdapter.HeaderEntry(infoModel).apply {
                position = 0
            }
        )

        // With this listener set, tier taps in the header reach onClickedPinataTiers.
        menuListAdapter.setPinataListener(this)

        // Passing the list as parent with attachToRoot false gives the footer the list's layout
        // params without adding it as a child. The adapter holds it instead.
        val footerView = layoutInflater.inflate(
            R.layout.list_footer_restaurant_menu,
            requireView().findViewById<RecyclerView>(ViewIds.menuList),
            false
        )
        menuListAdapter.setFooterView(footerView)
        val allergensContainer = footerView.findViewById<LinearLayout>(R.id.allergensContainer)
        val vatContainer = footerView.findViewById<LinearLayout>(R.id.vatIncludedContainer)
        // The allergens and VAT notes are hidden with GONE, so they take no space in the footer.
        allergensContainer.visible(false, View.GONE)
        vatContainer.visible(false, View.GONE)

        requireView().findViewById<RecyclerView>(ViewIds.menuList)?.addBounce()
    }

    /**
     * Ignores models that are not NotificationView.DataModel. It expects the first entry to be the
     * header.
     */
    override fun showLoyaltyNotification(dataModel: BaseDataModel) {
        (dataModel as? NotificationView.DataModel)?.let { loyaltyNotificationModel ->
            menuListAdapter.entries.firstOrNull()?.let {
                (it.data as ShopViewHolder.ShopInfoDataModel).loyaltyDataModel =
                    loyaltyNotificationModel
                (it.data as ShopViewHolder.ShopInfoDataModel).shouldDisableLoyaltyNotification =
                    false
                // Only row 0 is redrawn. Setting the disable flag to false lets a notification
                // that a cart validation hid show again.
                menuListAdapter.notifyDataRangeChanged(0, 1)
            }
        }
    }

    override fun updatePinataPanel(
        pinataMapModel: PinataInfo,
        restaurantPanelState: RestaurantPanelState
    ) {
        // The pinata state goes to two places: the header row and the bottom panel. The header is
        // skipped if the list is empty.
        menuListAdapter.entries.firstOrNull()?.let {
            (it.data as ShopViewHolder.ShopInfoDataModel).pinataState = pinataMapModel.pinataState
            menuListAdapter.notifyDataRangeChanged(0, 1)
        }
        requireView().findViewById<RestaurantBottomPanelView>(ViewIds.bottomPanelView)
            ?.updatePinataPanelView(pinataMapModel, restaurantPanelState)
    }

    override fun updatePanelMapModel(restaurantBottomPanelMapModel: RestaurantState) {
        requireView().findViewById<RestaurantBottomPanelView>(ViewIds.bottomPanelView)
            ?.update(restaurantBottomPanelMapModel)
    }

    override fun showSnackBar(
        snackText: String,
        snackType: ResultStatus,
        layoutId: Int,
        parent: ViewGroup?,
        snackTextColor: Int?,
        snackBackgroundColor: Int?,
        snackVisibilityDurationMillis: Int,
        pixelYOffset: Int
    ) {
        // A fixed delay of 300 ms before the snackbar appears.
        val delayMandatorySnackBar = 300L

        // A null parent means no snackbar is shown.
        parent?.postDelayed({
            // If the view is gone by the time the delay ends, the snackbar is dropped instead of
            // calling findViewById on a destroyed view.
            val root = view ?: return@postDelayed
            // The bottom panel's cart info button is passed to showSnackBar together with the
            // text, colours, duration and offset.
            parent.showSnackBar(
                snackText,
                snackType,
                root.findViewById<ButtonCartInfoView>(ViewIds.restaurantPanelButtonCartInfoView),
                snackTextColor,
                snackBackgroundColor,
                snackVisibilityDurationMillis,
                pixelYOffset
            )
        }, delayMandatorySnackBar)
    }

    override fun onNotificationClicked(component: String?) {
        // A null component is ignored.
        component?.let {
            presenter?.onComponentClicked(it)
        }
    }

    override fun onAction(action: ShopViewHolder.ShopAction) {
        presenter?.onShopHeaderAction(action)
    }

    /**
     * Runs when a CartMarker is posted. It refreshes the panel and shows its loading state. When
     * the presenter asks for it, it also hides the loyalty notification in the header until
     * showLoyaltyNotification clears the flag.
     */
    @Subscribe
    fun onCartValidationShowLoading(event: CartMarker) {
        presenter?.refreshPanelView()
        requireView().findViewById<RestaurantBottomPanelView>(ViewIds.bottomPanelView)
            ?.showCartPaneLoading()
        if (presenter?.shouldRefreshLoyaltyNotification() == true) {
            menuListAdapter.entries.firstOrNull()?.let {
                (it.data as ShopViewHolder.ShopInfoDataModel).shouldDisableLoyaltyNotification =
                    true
                menuListAdapter.notifyDataRangeChanged(0, 1)
            }
        }
    }

    /**
     * Ends the bottom panel's loading state that onCartValidationShowLoading started.
     */
    @Subscribe
    fun onCartValidationDismissLoading(event: CartPlaceholder) {
        requireView().findViewById<RestaurantBottomPanelView>(ViewIds.bottomPanelView)
            ?.dismissCartPaneLoading()
    }

    /**
     * Because this subscriber is sticky and the event is never removed, the last CartErrorState is
     * delivered again on every registration. Each new view therefore clears loading, refreshes the
     * panel and reloads the loyalty notification.
     */
    @Subscribe(sticky = true)
    fun onCartValidationUpdateEvent(event: CartErrorState) {
        requireView().findViewById<RestaurantBottomPanelView>(ViewIds.bottomPanelView)
            ?.dismissCartPaneLoading()
        presenter?.refreshPanelView()
        presenter?.getLoyaltyNotification(shopOptions)
    }

    /**
     * A SessionInfo event reloads the shop with the second flag set to true, unlike the first load
     * in onViewCreated.
     */
    @Subscribe
    fun onRestaurantRefreshRequestedEvent(event: SessionInfo) {
        shopOptions?.let { shopOptions ->
            presenter?.getShop(shopOptions, true)

        } ?: run {
            goBack()
        }
    }

    /**
     * The sticky PlaceholderModel is removed on receipt, so it is handled once and is not replayed
     * on the next registration. The inherited startedWithPinata flag is reset before the shop
     * reloads.
     */
    @Subscribe(sticky = true)
    fun onPinataRemovedEvent(event: PlaceholderModel?) {
        EventBus.getDefault().removeStickyEvent(PlaceholderModel::class.java)
        startedWithPinata = false
        shopOptions?.let {
            presenter?.getShop(it, true)
        } ?: run {
            goBack()
        }
    }

    /**
     * Each PinataTickEvent pushes its remaining milliseconds to the bottom panel's timer.
     */
    @Subscribe
    fun onPinataTimerTickEvent(event: PinataManager.PinataTickEvent) {
        requireView().findViewById<RestaurantBottomPanelView>(ViewIds.bottomPanelView)
            ?.updatePinataPanelViewTimer(event.millisLeft)
    }

    @Subscribe
    fun onUpdateShopOffersVisibility(event: ShopOffersVisibilityEvent) {
        presenter?.updateViewWithShopResponse()
    }

    /**
     * An open marker class posted elsewhere. Receiving any instance makes the presenter redraw
     * from its shop response.
     */
    open class ShopOffersVisibilityEvent

    /**
     * A failed shop load leaves the screen.
     */
    override fun onLoadShopError() {
        activity?.onBackPressed()
    }

    /**
     * On every resume the panel and loyalty notification reload, any leftover cart loading state
     * is cleared, and the cart is validated again.
     */
    override fun onResume() {
        super.onResume()
        presenter?.refreshPanelView()
        presenter?.getLoyaltyNotification(shopOptions)
        requireView().findViewById<RestaurantBottomPanelView>(ViewIds.bottomPanelView)
            ?.dismissCartPaneLoading()
        presenter?.validateCart()
    }

    /**
     * Called with scroll states. Once the list is idle with the cover partly scrolled off, it
     * snaps the header to one end.
     */
    fun adjustHeaderImageScroll(newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && requireView().findViewById<RecyclerView>(
                ViewIds.menuList
            ) != null
        ) {

            val firstHeaderScrollY =
                requireView().findViewById<RecyclerView>(ViewIds.menuList).computeVerticalScrollOffset()

            // The cover height in pixels comes from resources when there is a context. Otherwise
            // the dp fallback is converted.
            val heightPx =
                context?.resources?.getDimension(R.dimen.restaurant_info_cover_height)?.toInt()
                    ?: AppUtils.convertDpToPixel(
                        COVER_HEIGHT_FALLBACK
                    )

            // Same as 1..heightPx. An offset of 0 means the list is already at the top, and one
            // above heightPx means the cover is fully gone; neither needs a snap.
            if (firstHeaderScrollY in 1..heightPx step 1) {
                val smoothScroller = HeaderSmoothScroller(
                    firstHeaderScrollY,
                    heightPx,
                    requireView().findViewById<RecyclerView>(ViewIds.menuList)?.context
                )
                // Position 0 is the header, so the scroller finds it as its target view.
                smoothScroller.targetPosition = 0
                layoutManager.startSmoothScroll(smoothScroller)
            }
        }
    }

    // Once the header is scrolled past half the cover height, scrolls back by the remaining cover height.
    private inner class HeaderSmoothScroller(
        private val offset: Int,
        private val heightPx: Int,
        context: Context?
    ) : LinearSmoothScroller(context) {
        /**
         * LinearSmoothScroller applies the negated value. With heightPx 600 and offset 400, 400 is
         * at least 300, so it returns -200 and the list moves 200 px further, to offset 600,
         * hiding the cover. With offset 200 the default calculation brings the header back into
         * view.
         */
        override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
            return if (offset >= heightPx / 2) -(heightPx - offset) else super.calculateDyToMakeVisible(
                view,
                snapPreference
            )
        }

        /**
         * The result is milliseconds per pixel. 500 divided by densityDpi is 20 times slower than
         * the library default of 25; at 480 dpi it is about 1.04 ms per pixel.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return 500f / displayMetrics.densityDpi
        }
    }

    override fun onClickedPinataTiers() {
        // The tiers sheet opens only when the current pinata exists and has tiers.
        if (PinataManager.getInstance().hasPinata() && PinataManager.getInstance().pinata.hasTiers()) {
            // A tap while the sheet is visible closes it. Otherwise a new sheet replaces the
            // stored one.
            if (pinataInfoBottomSheet?.isVisible == true) pinataInfoBottomSheet?.dismiss()
            else {
                pinataInfoBottomSheet =
                    PinataInfoSheet(
                        PinataManager.getInstance().pinata.tiers,
                        getString(R.string.pinata_description)
                    )
                // The sheet is shown on the child fragment manager, so it is tied to this
                // fragment.
                pinataInfoBottomSheet?.show(childFragmentManager, pinataInfoBottomSheet?.tag)
            }
        }
    }

    /**
     * The sheet is shown on the activity's fragment manager without a tag.
     */
    override fun showShopInformationBottomSheet(information: String) {
        activity?.supportFragmentManager?.let { fragmentManager ->
            RestaurantInfoBottomSheet.newInstance(
                information
            ).show(fragmentManager, null)
        }
    }
}
