/*
 * Shows one shop's categories as tabs over a ViewPager, with a toolbar and a bottom cart and
 * pinata panel. On the first view creation, onViewCreated builds the pager adapter and asks the
 * presenter for categories through loadCategoryData. The presenter answers with
 * onCategoriesLoaded, which stores the list and title and calls setPagerAdapter. That method fills
 * the shared page list, wires the tabs and selects the requested one. From onStart to onStop the
 * fragment is registered on EventBus, and its subscribers and onResume refresh the bottom panel. A
 * back-press callback either returns to the parent category through a sticky CategoryIdEvent or
 * clears the back stack.
 */
package gr.bribenor.com.clickdelivery.explore.category

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.donesi.smart.R
import com.google.android.material.tabs.TabLayout
import com.bribenor.domain.model.shop.offer.Offer
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart2.CartErrorState
import gr.bribenor.com.clickdelivery.cart2.CartMarker
import gr.bribenor.com.clickdelivery.cart2.CartPlaceholder
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartSummary
import gr.bribenor.com.clickdelivery.events.CategoriesExploreClickedEvent
import gr.bribenor.com.clickdelivery.events.CategoriesExploreLoadedEvent
import gr.bribenor.com.clickdelivery.events.ViewEventMarker
import gr.bribenor.com.clickdelivery.injection.category.ExploreCategoryComponentImpl
import gr.bribenor.com.clickdelivery.di.explore.factories.ExploreCategoryPresenterModule
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantPanelState
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantState
import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.groceries.events.GroceriesCartInfoUpdate
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.RestaurantMenuSearchFragment
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.datamodel.ShopCategoriesDataViewModel
import gr.bribenor.com.clickdelivery.presentation.views.SearchToolbar
import gr.bribenor.com.clickdelivery.presentation.views.restaurant.RestaurantBottomPanelView
import gr.bribenor.com.clickdelivery.category.list.CategoryIdEvent
import gr.bribenor.com.clickdelivery.shopmenu.PlaceholderModel as PinataPlaceholder
import gr.bribenor.com.clickdelivery.shopmenu.SessionInfo
import gr.bribenor.com.clickdelivery.shop.panel.ShopProfileBaseFragment
import gr.bribenor.com.clickdelivery.groceries.navigation.GroceriesCategoryNavigationSheet
import gr.bribenor.com.clickdelivery.view.extensions.applyStatusBarTopPadding
import gr.bribenor.com.clickdelivery.view.extensions.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ExploreCategoryFragment : ShopProfileBaseFragment<CategoryNavigationView, CategoryNavigationPresenter>(),
    CategoryNavigationView,
    TabLayout.OnTabSelectedListener,
    SearchToolbar.SearchToolbarListener,
    SearchToolbar.SearchToolbarTitleListener,
    GroceriesCategoryNavigationSheet.CategoryNavigationListener,
    ViewPager.OnPageChangeListener {

    /**
     * Last list from onCategoriesLoaded, kept across view recreation so the pager can be rebuilt;
     * it is indexed by selectedTabPosition and by the page position in onPageSelected.
     */
    private var categories: List<CategoryModel> = mutableListOf()
    private var explorePagerAdapter: CategoriesPagerAdapter? = null
    private var customTabLayout: View? = null
    /**
     * Written by onTabSelected and by setPagerAdapter; loadCategoryData uses it to pick a fallback
     * category, and a recreated view reopens this tab.
     */
    private var selectedTabPosition = 0
    /**
     * Set to categories.size in setPagerAdapter; updateTabFont does nothing while it is 0.
     */
    private var tabSize: Int = 0
    /**
     * Kept so a recreated view can restore the toolbar title; null falls back to
     * groceries_categories_title.
     */
    private var categoryTitle: String? = null

    init {
        tabSize = view?.findViewById<TabLayout>(ViewIds.exploreCategoryTabLayout)?.tabCount ?: 0
    }

    /** Inflates the custom tab view and fills in the page title. */
    private fun getTabView(position: Int): View? {
        // attachToRoot is false: the TabLayout only supplies layout params, and the view is
        // attached later through Tab.customView in setUpTabCustomView.
        val tabHeader: View =
            LayoutInflater.from(context).inflate(R.layout.tab_item_view, requireView().findViewById<TabLayout>(ViewIds.exploreCategoryTabLayout), false)
        // Only the most recently inflated header is kept; updateTabFont uses it as a readiness
        // check and invalidates it.
        customTabLayout = tabHeader
        val header = tabHeader.findViewById<View>(R.id.tabLayoutItemView) as TextView
        // The title comes from the pager's adapter, so this must run after
        // setupTabWithViewPagerAdapter has set it; without an adapter the title is null.
        header.text =
            requireView().findViewById<ViewPager>(ViewIds.exploreCategoryViewPager)?.adapter?.getPageTitle(position)

        return tabHeader
    }

    override fun injectDependencies() {
        // Builds the component from the application component and a new presenter module, then
        // injects this fragment; a null app passes a null component.
        ExploreCategoryComponentImpl.builder()
            .applicationComponent(app?.component)
            .exploreCategoryFragmentModule(ExploreCategoryPresenterModule())
            .build()
            .inject(this)
    }

    private fun openCart() {
        // ViewEventMarker is posted before checkout opens; nothing happens if the fragment has no
        // activity.
        EventBus.getDefault().post(ViewEventMarker())
        activity?.let {
            val intent = Intent(it, CheckoutActivity::class.java)
            it.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied once per instance, while the white status bar is set on each view creation and
        // reset to transparent in onDetach.
        setViewFullScreen(true)
        setDefaultStatusBarTextColor()
    }

    /** handled physical back press */
    private var backPressedCallback: OnBackPressedCallback? = object : OnBackPressedCallback(true) {
        // Acts only when this fragment is the last one in the manager. With a parent category, it
        // replaces the sticky CategoryIdEvent with the parent's code and pops once. Without one,
        // it pops every back stack entry. With three entries, popBackStack is called three times.
        // If another fragment is on top, or there are none, it pops once.
        override fun handleOnBackPressed() {
            activity?.supportFragmentManager?.fragments?.lastOrNull().let {
                if (it is ExploreCategoryFragment) {
                    presenter?.getParentCategory()?.let {
                        EventBus.getDefault().removeStickyEvent(CategoryIdEvent::class.java)
                        // Sticky, so a subscriber that registers after the pop still receives the
                        // parent code.
                        EventBus.getDefault().postSticky(CategoryIdEvent(it.code))
                        activity?.supportFragmentManager?.popBackStack()
                    } ?: run {
                        // The count is read once before popping, and the loop pops that many
                        // times.
                        activity?.supportFragmentManager?.backStackEntryCount?.let {
                            var i = it
                            while (i > 0) {
                                activity?.supportFragmentManager?.popBackStack()
                                i--
                            }
                        }
                    }
                } else {
                    activity?.supportFragmentManager?.popBackStack()
                }
            }
        }
    }

    private fun overrideBackPress() {
        backPressedCallback?.let {
            // Tied to viewLifecycleOwner, so the callback is active only while a view exists. It
            // is added again on each view creation.
            activity?.onBackPressedDispatcher?.addCallback(
                viewLifecycleOwner, it
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Status bar turns white while this screen has a view; onDetach resets it to transparent.
        activity?.window?.statusBarColor = ContextCompat.getColor(view.context, R.color.white)

        requireView().findViewById<RelativeLayout>(ViewIds.view_root)?.applyStatusBarTopPadding()

        overrideBackPress()

        // Data loads only on the first view creation of this instance. Later view recreations find
        // the adapter set, skip the load and rebuild the pager from the kept categories.
        if (explorePagerAdapter == null) {
            // Built on childFragmentManager, so the page fragments are children of this fragment.
            explorePagerAdapter = CategoriesPagerAdapter(childFragmentManager)

            // CATEGORY_ID carries the parent category and SUB_CATEGORY_ID the category to open, as
            // newInstance stores them; either may be null.
            loadCategoryData(
                arguments?.getString(CATEGORY_ID, null),
                arguments?.getString(SUB_CATEGORY_ID, null)
            )
        } else if (categories.isNotEmpty()) {
            setPagerAdapter(selectedTabPosition)
            setUpToolbar(categoryTitle ?: getString(R.string.groceries_categories_title))
        }

        // Set on every view creation, since each new view has its own panel; a cart tap opens
        // checkout.
        requireView().findViewById<RestaurantBottomPanelView>(ViewIds.bottomPanelView).restaurantPanelViewCallBack = object : RestaurantBottomPanelView.CartClickCallback {
            override fun onCartClicked() {
                openCart()
            }
        }
    }

    override fun onDestroy() {
        // The callback object belongs to the instance, so it is detached from the dispatcher for
        // good here.
        backPressedCallback?.remove()
        super.onDestroy()
    }

    override fun loadCategoryData(parentCategoryId: String?, categoryId: String?) {
        // The skeleton stays visible until onCategoriesLoaded or onCategoryError hides it.
        requireView().findViewById<View?>(ViewIds.skeleton)?.visible(true)

        // A null categoryId falls back to the selected tab's code when the index is in range. With
        // 3 categories and tab 1, categories[1].code is sent; with an empty list, null is sent.
        presenter?.getCategoriesById(
            parentCategoryId,
            categoryId ?: if (categories.size > selectedTabPosition) categories[selectedTabPosition].code else null
        )
    }

    override fun onCategoriesLoaded(categories: List<CategoryModel>, position: Int, title: String?) {
        // position from the presenter becomes the selected tab in setPagerAdapter; a null title
        // shows the default string.
        this.categories = categories
        categoryTitle = title
        requireView().findViewById<View?>(ViewIds.skeleton)?.visible(false)
        setPagerAdapter(position)
        setUpToolbar(title ?: getString(R.string.groceries_categories_title))
    }

    override fun updatePanelMapModel(restaurantBottomPanelMapModel: RestaurantState) {
        // The panel hides only for a cart summary with zero products; with no summary at all it is
        // shown.
        val cartInfoModel: CartSummary? = restaurantBottomPanelMapModel.cartInfoMapModel
        requireView().findViewById<RestaurantBottomPanelView>(ViewIds.bottomPanelView)
            ?.visible(cartInfoModel == null || cartInfoModel.productsCount != 0)
        if (restaurantBottomPanelMapModel.restaurantPanelState == RestaurantPanelState.CLOSED ||
            restaurantBottomPanelMapModel.restaurantPanelState == RestaurantPanelState.NOT_ADDRESS ||
            restaurantBottomPanelMapModel.restaurantPanelState == RestaurantPanelState.NOT_SERVING
        ) {
            // Mutates the passed model, so CLOSED, NOT_ADDRESS and NOT_SERVING reach the panel as
            // NONE on this screen.
            restaurantBottomPanelMapModel.restaurantPanelState = RestaurantPanelState.NONE
        }
        requireView().findViewById<RestaurantBottomPanelView>(ViewIds.bottomPanelView)
            ?.update(restaurantBottomPanelMapModel)
    }

    override fun updatePinataPanel(pinataMapModel: PinataInfo, restaurantPanelState: RestaurantPanelState) {
        requireView().findViewById<RestaurantBottomPanelView>(ViewIds.bottomPanelView)
            ?.updatePinataPanelView(pinataMapModel, restaurantPanelState)
    }

    override fun getScreenType(): String {
        return "categories_explore"
    }

    override fun getLayout(): Int {
        return R.layout.fragment_groceries_explore_category
    }

    override fun onCategoryError(errorMsg: String?) {
        // Only the skeleton is hidden; the pager and toolbar keep whatever they showed before.
        requireView().findViewById<View?>(ViewIds.skeleton)?.visible(false)
    }

    override fun onDetach() {
        // The reset needs both a context and an activity; without either, the status bar keeps its
        // color.
        context?.let { ctx ->
            activity?.let {
                it.window?.statusBarColor =
                    ContextCompat.getColor(ctx, R.color.transparent)
            }
        }
        super.onDetach()
    }

    private fun setUpToolbar(categoryTitle: String) {
        // The same toolbar is looked up three times. This fragment handles back and search taps
        // and title taps, and the title is set last.
        requireView().findViewById<SearchToolbar>(ViewIds.groceriesExploreCategoryToolbarView)
            ?.setSearchToolbarListener(this)
        requireView().findViewById<SearchToolbar>(ViewIds.groceriesExploreCategoryToolbarView)
            ?.setToolbarTitleListener(this)
        requireView().findViewById<SearchToolbar>(ViewIds.groceriesExploreCategoryToolbarView)
            ?.setToolBarTitleWithIcon(categoryTitle)
    }

    private fun setupTabWithViewPagerAdapter(size: Int) {
        // ViewPager raises values below 1 to 1, so one page on each side is kept.
        requireView().findViewById<ViewPager>(ViewIds.exploreCategoryViewPager)
            ?.offscreenPageLimit = 0
        requireView().findViewById<ViewPager>(ViewIds.exploreCategoryViewPager)
            ?.adapter = explorePagerAdapter
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which is why the
        // custom views are set afterwards.
        requireView().findViewById<TabLayout>(ViewIds.exploreCategoryTabLayout)
            ?.setupWithViewPager(requireView().findViewById(ViewIds.exploreCategoryViewPager))
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab counts as position 0.
        selectedTabPosition = tab?.position ?: 0
        updateTabFont()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    /**
     * Reports the page's category name and the viewing shop's id, title and open state, using 0,
     * "" and false when no shop is being viewed. position indexes categories, so the list must
     * match the adapter's pages.
     */
    override fun onPageSelected(position: Int) {
        val cartManager = CartManager.getInstance()
        val shop = cartManager.viewingShop
        val info = shop?.info
        EventBus.getDefault().post(
            CategoriesExploreClickedEvent(
                position,
                categories[position].name,
                info?.id ?: 0,
                info?.title ?: "",
                info?.isOpen ?: false
            )
        )
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onToolbarBackPressed() {
        activity?.onBackPressed()
    }

    override fun onToolbarSearchPressed() {
        // Search goes through the presenter; showShopSearchFragment opens the screen.
        presenter?.getShopSearchData()
    }

    override fun onToolbarTitlePressed() {
        // Title taps go through the presenter; showNavigationBottomSheet shows the category sheet.
        presenter?.getNavigationCategoriesById()
    }

    private fun setPagerAdapter(position: Int) {
        activity?.let {
            // With an empty list and an attached activity, a back press is posted after 80 ms and
            // the pager is left untouched.
            if (categories.size == 0) {
                Handler().postDelayed({ it.onBackPressed() }, 80)
                return
            }
        }

        // Reports selectedTabPosition as it stood before this load (0 on first load), because it
        // is only replaced by position further down; the bounds check guards the index.
        if (categories.size > selectedTabPosition) {
            val cartManager = CartManager.getInstance()

            val shop = cartManager.viewingShop
            val info = shop?.info
            EventBus.getDefault().post(
                CategoriesExploreLoadedEvent(
                    selectedTabPosition,
                    categories[selectedTabPosition].name,
                    info?.id ?: 0,
                    info?.title ?: "",
                    info?.isOpen ?: false
                )
            )
        }

        // fragmentsDataList lives on the adapter's companion and is shared by every instance. It
        // is cleared and refilled in category order, so page i matches categories[i].
        CategoriesPagerAdapter.fragmentsDataList.clear()
        categories.forEach {
            CategoriesPagerAdapter.fragmentsDataList.add(
                CategoriesPagerAdapter.CategoryPageData(
                    it.code,
                    it.name,
                    it.consent,
                    it.tags
                )
            )
        }
        tabSize = categories.size
        setupTabWithViewPagerAdapter(tabSize)
        // Custom tab views come after the adapter is set, because getTabView reads page titles
        // from it.
        setUpTabCustomView(tabSize)

        requireView().findViewById<ViewPager>(ViewIds.exploreCategoryViewPager)
            ?.addOnPageChangeListener(this)

        requireView().findViewById<TabLayout>(ViewIds.exploreCategoryTabLayout)
            ?.addOnTabSelectedListener(this)

        // Select the presenter's position; setSelectedTab clamps negatives to 0.
        selectedTabPosition = position
        setSelectedTab()

        // With one category the tab strip is hidden.
        requireView().findViewById<TabLayout>(ViewIds.exploreCategoryTabLayout)
            ?.let { it.isVisible = tabSize > 1 }
    }

    /** Sets the custom title view on every tab. */
    private fun setUpTabCustomView(size: Int) {
        // Each tab gets a freshly inflated header from getTabView.
        if (size >= 0) {
            for (i in 0..size) {
                val tab = requireView().findViewById<TabLayout>(ViewIds.exploreCategoryTabLayout)?.getTabAt(i)
                tab?.customView = getTabView(i)
            }
        }
    }

    private fun setSelectedTab() {
        if (selectedTabPosition < 0) {
            selectedTabPosition = 0
        }
        // TabLayout reports onTabSelected only when the selection changes. onTabReselected is
        // empty, so updateTabFont is called directly to restyle in every case.
        requireView().findViewById<TabLayout>(ViewIds.exploreCategoryTabLayout)?.getTabAt(selectedTabPosition)?.select()
        updateTabFont()
    }

    /** Applies the selected or unselected text appearance to each tab title. */
    private fun updateTabFont() {
        // Returns before any tab exists: customTabLayout stays null until getTabView runs, and
        // tabSize is 0 until a load.
        if (requireView().findViewById<TabLayout>(ViewIds.exploreCategoryTabLayout) == null || customTabLayout == null || tabSize == 0) {
            return
        }
        if (tabSize >= 0) {
            for (i in 0..tabSize) {
                val tab = requireView().findViewById<TabLayout>(ViewIds.exploreCategoryTabLayout)?.getTabAt(i)
                tab?.let {
                    val tv: View? = it.customView
                    // Only custom views whose root is a FrameLayout with a TextView first child
                    // are restyled. The selected tab gets the bold appearance and an explicit
                    // white color; the others get only the secondary appearance.
                    if (tv is FrameLayout &&
                        tv.getChildAt(0) is TextView
                    ) {
                        val headerView = tv.getChildAt(0) as TextView
                        if (i == selectedTabPosition) {
                            headerView.setTextAppearance(context, R.style.Text_Medium_Bold)
                            context?.resources?.getColor(R.color.white)?.let { color -> headerView.setTextColor(color) }
                        } else {
                            headerView.setTextAppearance(context, R.style.Text_Medium_Secondary)
                        }
                    }
                }
            }
        }

        customTabLayout?.invalidate()
    }

    override fun showShopSearchFragment(shopId: Long?, offers: List<Offer>, categories: List<CategoryModel>, isOpen: Boolean) {
        (activity as? BaseActivity)?.openFragment(
            RestaurantMenuSearchFragment.newInstance(isOpen), addToBackStack = true
        )
    }

    override fun showNavigationBottomSheet(categories: List<ShopCategoriesDataViewModel>, title: String?) {
        // Shown on childFragmentManager with this fragment as listener, so a choice returns
        // through onCategoryNavigationChanged.
        GroceriesCategoryNavigationSheet.newInstance(categories, title ?: getString(R.string.groceries_categories_title)).apply {
            listener = this@ExploreCategoryFragment
        }.let { it.show(childFragmentManager, it.tag) }
    }

    override fun onCategoryNavigationChanged(categoryId: String) {
        // The presenter resolves the chosen category id.
        presenter?.handleNavigationCategorySelected(categoryId)
    }

    override fun onLoadShopError() {
        // A shop load failure leaves the screen through the activity's back handling.
        activity?.onBackPressed()
    }

    /**
     * With no threadMode given, each handler runs on the thread that posted its event, and only
     * between onStart and onStop.
     */
    @Subscribe
    fun onCartValidationMaximumQuantityEvent(event: GroceriesCartInfoUpdate) {
        requireView().findViewById<RestaurantBottomPanelView>(ViewIds.bottomPanelView)
            ?.showMaximumQuantityLimitNotificationView(event.maximumQuantityLimit, event.cartErrorState)
    }

    @Subscribe
    fun onCartValidationDismissLoading(event: CartPlaceholder) {
        requireView().findViewById<RestaurantBottomPanelView>(ViewIds.bottomPanelView)
            ?.dismissCartPaneLoading()
    }

    /**
     * Sticky and never removed here, so the latest CartErrorState is delivered again on every
     * registration in onStart.
     */
    @Subscribe(sticky = true)
    fun onCartValidationUpdateEvent(event: CartErrorState) {
        requireView().findViewById<RestaurantBottomPanelView>(ViewIds.bottomPanelView)
            ?.dismissCartPaneLoading()
        presenter?.refreshPanelView()
    }

    @Subscribe(sticky = true)
    fun onPinataRemovedEvent(event: PinataPlaceholder) {
        // Removed on receipt, so one sticky event triggers only one refresh.
        EventBus.getDefault().removeStickyEvent(PinataPlaceholder::class.java)
        presenter?.refreshPanelView()
    }

    @Subscribe
    fun onCartValidationShowLoading(event: CartMarker) {
        // The panel is refreshed before the loading state is shown.
        presenter?.refreshPanelView()
        requireView().findViewById<RestaurantBottomPanelView>(ViewIds.bottomPanelView)
            ?.showCartPaneLoading()
    }

    @Subscribe
    fun onRestaurantRefreshRequestedEvent(event: SessionInfo) {
        // A SessionInfo event makes the presenter observe the viewing shop again.
        presenter?.observeOnViewingShop()
    }

    @Subscribe
    fun onPinataTimerTickEvent(event: PinataManager.PinataTickEvent) {
        // Each tick passes the remaining milliseconds to the panel timer.
        requireView().findViewById<RestaurantBottomPanelView>(ViewIds.bottomPanelView)
            ?.updatePinataPanelViewTimer(event.millisLeft)
    }

    override fun onStart() {
        super.onStart()
        // Registering here also delivers any pending sticky events to the sticky subscribers.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Each resume refreshes the panel and clears a leftover loading state, and runs cart
        // validation only when CartManager asks for it.
        presenter?.refreshPanelView()
        requireView().findViewById<RestaurantBottomPanelView>(ViewIds.bottomPanelView)
            ?.dismissCartPaneLoading()

        if (CartManager.getInstance().needsOrderValidate()) {
            presenter?.validateCart()
        }
    }

    companion object {
        const val CATEGORY_ID = "key_category_id"
        const val SUB_CATEGORY_ID = "key_sub_category_id"

        /**
         * Both ids go into arguments, so they survive recreation and are read in onViewCreated.
         */
        fun newInstance(parentCategoryId: String?, categoryId: String?): ExploreCategoryFragment =
            ExploreCategoryFragment().apply {
                arguments = Bundle().apply {
                    putString(CATEGORY_ID, parentCategoryId)
                    putString(SUB_CATEGORY_ID, categoryId)
                }
            }
    }
}
