/*
 * Builds a shop's menu screen as one scrolling list with a matching row of category tabs.
 * setupMenu turns recent orders, popular items and menu categories into adapter entries plus one
 * tab per section; each entry stores its tab index and each tab stores the list position to scroll
 * to. A scroll listener slides the top bar and toolbar in and out near the top of the list and
 * selects the tab of the section under the top bar. A tab listener scrolls the list to the chosen
 * section. The flags scrollListenerIsEnabled and tabScrollIsEnabled stop the two listeners from
 * triggering each other in a loop.
 */
package gr.bribenor.com.clickdelivery.shopmenu

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.donesi.smart.R
import com.google.android.material.tabs.TabLayout
import com.bribenor.domain.model.shop.product.Product

import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.serialization.Triple as Triplet
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoModel
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.di.shopprofile.RestaurantProfileComponentImpl
import gr.bribenor.com.clickdelivery.di.restaurant.factories.LoyaltyPresenterModule
import gr.bribenor.com.clickdelivery.presentation.ui.account.auth.AuthActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.RestaurantEntryAdapter.CategoryEntry
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.RestaurantEntryAdapter.CategoryItemEntry
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.RestaurantEntryAdapter.Entry
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.RestaurantEntryAdapter.OfferEntry
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.RestaurantEntryAdapter.PopularItemEntry
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.RestaurantEntryAdapter.PreviousOrdersEntry
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import gr.bribenor.com.clickdelivery.presentation.views.v3.NotificationView
import gr.bribenor.com.clickdelivery.ui.scroll.ToolbarVisibility
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.BaseRestaurantFragment
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.ShopAnyViewPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.ShopProfileView
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.visible

import kotlinx.android.synthetic.main.fragment_restaurant.*

class ShopMenuFragment : BaseRestaurantFragment<ShopProfileView, ShopAnyViewPresenter>(), ShopProfileView {

    // Turned off for 200 ms while a tab scrolls the list, so onScrolled does not select the tabs
    // of sections passed during the jump.
    private var scrollListenerIsEnabled = true
    // Cleared when a tab is selected by the list scrolling, so the selection does not scroll the list back
    private var tabScrollIsEnabled = true
    // Code of a category picked through the consent flow. The next setupMenu selects its tab and
    // then clears it. While it is set, scrollToPosition scrolls even when the list is at the top.
    private var tabToSelect: String? = null


    // A chain model gives "shop_chain_hub". Null options or a false flag give "shop_details".
    override fun getScreenType(): String {
        return if (shopOptions?.isChainModel == true) {
            "shop_chain_hub"
        } else {
            "shop_details"
        }
    }

    override fun injectDependencies() {

        RestaurantProfileComponentImpl.builder()
                .applicationComponent(app?.component)
                .restaurantProfileModule(LoyaltyPresenterModule())
                .build().inject(this)
    }


    // The tag holds the list position that scrollToPosition reads back when this tab is picked.
    private fun createCategoryTab(item: String, tag: Any?): TabLayout.Tab {
        val tab = tabLayout.newTab()
        tab.setTag(tag)
        tab.setCustomView(getTabView(item))
        return tab
    }

    private fun getTabView(item: String): View {
        // The view is inflated against tabLayout for layout params but not attached; addTab
        // attaches it. updateTabFont looks for the label as the first child of a FrameLayout, so
        // this layout must keep that shape.
        val view = LayoutInflater.from(context).inflate(R.layout.tab_item_view, tabLayout, false)
        (view?.findViewById<View>(R.id.tabLayoutItemView) as TextView).text = item
        return view
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // The list counts as at the top when the first visible position is 0 or -1 (nothing
            // laid out) and the scroll offset is under 150 dp.
            val first = layoutManager.findFirstVisibleItemPosition()
            if (first <= 0) {

                if ((menuList?.computeVerticalScrollOffset() ?: 0) < AppUtils.convertDpToPixel(150)) {
                    // The container's tag records which state was last animated, so each animation
                    // runs once per crossing of the threshold rather than on every scroll event.
                    if (topBarViewContainer?.tag == ToolbarVisibility.TOOLBAR_VISIBLE.value) {

                        topBarViewContainer?.tag = ToolbarVisibility.TOOLBAR_HIDDEN.value

                        toolbarView?.visible(true)

                        toolbarView?.animate()?.setDuration(500)?.alpha(1.0f)?.start()

                        topBarViewContainer?.animate()?.setDuration(500)?.translationY(0f)?.start()


                        // With an empty back stack the status bar text is changed directly.
                        // Otherwise only the ShopActivity flag is set.
                        if (activity?.supportFragmentManager?.getBackStackEntryCount() == 0) {
                            setWhiteStatusBarTextColor()
                        } else {
                            (activity as? ShopActivity)?.shopProfileStatusBarIsDefault = false
                        }
                    }
                    // Returning here means no tab is selected from the scroll position while the
                    // list is near the top.
                    return
                }
            }

            // Past the top threshold, the toolbar fades out and the container moves down by its
            // own height, once per crossing.
            if (topBarViewContainer?.tag != ToolbarVisibility.TOOLBAR_VISIBLE.value) {
                topBarViewContainer?.tag = ToolbarVisibility.TOOLBAR_VISIBLE.value

                toolbarView?.animate()?.setDuration(500)?.alpha(0f)?.start()

                toolbarView?.visible(false)

                topBarViewContainer?.animate()?.setDuration(500)?.translationY(topBarViewContainer?.height?.toFloat() ?: 0f)?.start()


                if (activity?.supportFragmentManager?.getBackStackEntryCount() == 0) {
                    setDefaultStatusBarTextColor()
                } else {
                    (activity as? ShopActivity)?.shopProfileStatusBarIsDefault = true
                }


            }

            if (scrollListenerIsEnabled) {
                // Looks up the child at x = 0, just below the top bar (bar height plus 80 dp). For
                // example, a 200 px bar at density 3 gives y = 200 + 240 = 440 px.
                menuList?.findChildViewUnder(0f, ((topBarViewContainer?.height?.toFloat() ?: 0f) + AppUtils.convertDpToPixel(80)))
                        ?.let {
                            // getChildAdapterPosition can return -1 for a view with no adapter
                            // position, so negative positions are skipped.
                            val position = menuList?.getChildAdapterPosition(it) ?: -1
                            if (position >= 0) {
                                // entry.position is the tab index that setupMenu gave the entry's
                                // section.
                                menuListAdapter.entries?.get(position)?.let { entry ->
                                    val sectionPosition = entry.position
                                    if (tabLayout?.selectedTabPosition != sectionPosition) {
                                        // Cleared before select(), so onTabSelected restyles the
                                        // tab without scrolling the list against the user's own
                                        // scroll. onTabSelected sets it back.
                                        tabScrollIsEnabled = false
                                        tabLayout?.getTabAt(sectionPosition)?.select()
                                    }
                                }
                            }

                        }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            adjustHeaderImageScroll(newState)
        }
    }

    private val tabSelectListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
            // Reselecting the current tab still jumps back to the start of its section.
            scrollToPosition(tab)
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            // Fonts are updated on every selection, including ones driven by scrolling.
            updateTabFont(tab.getPosition())
            if (tabScrollIsEnabled) {
                scrollToPosition(tab)
            } else {
                tabScrollIsEnabled = true
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        private fun scrollToPosition(tab: TabLayout.Tab) {
            // Re-enabled through a Handler on the calling thread's looper 200 ms later, so
            // onScrolled calls made during the jump are ignored.
            scrollListenerIsEnabled = false
            // A tag that is missing or not an Int falls back to position 0.
            val position = if (tab.getTag() as? Int != null) {
                tab.getTag() as Int
            } else {
                0
            }
            // When item 0 is fully visible (or nothing is, giving -1), the list is left alone
            // unless a consent tab is pending.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0 || tabToSelect != null) {
                // The offset puts the section start at the top bar's height minus 10 dp from the
                // top of the list, so it sits just under the bar.
                layoutManager.scrollToPositionWithOffset(position, (topBarViewContainer?.height
                        ?: 0) - AppUtils.convertDpToPixel(10))
            }
            Handler().postDelayed({ scrollListenerIsEnabled = true }, 200)
        }
    }


    override fun setupMenu(shopInfo: ShopInfoModel,
                           recentOrdersList: List<UserOrder>,
                           popularItems: List<Product>,
                           menuCategories: List<CategoryModel>,
                           notificationModel: NotificationView.DataModel?) {
        super.setupMenu(shopInfo, recentOrdersList, popularItems, menuCategories, notificationModel)

        // Sections are appended in a fixed order: reorders, popular items, then menu categories.
        // Each section adds its tab before its entries, so tabItems.size - 1 is the current
        // section's tab index.
        val entries = mutableListOf<Entry<*>>()
        val tabItems: MutableList<Triplet<*, *, *>> = mutableListOf()

        if (recentOrdersList.size > 0) {
            val category = CategoryModel(getString(R.string.reorder_title), REORDER_CATEGORY_CODE)
            // The third value is entries.size + 1, one past the index the section's first entry
            // gets here. For example, with no recent orders, popular items store 1 while their
            // header lands at index 0.
            tabItems.add(Triplet.create(category.name, category.code, entries.size + 1))
            entries.add(PreviousOrdersEntry(recentOrdersList).also { it.position = tabItems.size - 1 })
        }

        if (popularItems.size > 0) {
            val category = CategoryModel(getString(R.string.restaurant_popular_items), POPULAR_ITEMS_CATEGORY_CODE)
            tabItems.add(Triplet.create(category.name, category.code, entries.size + 1))
            entries.add(CategoryEntry(category).also { it.position = tabItems.size - 1 })
            // Products that require consent get no popular entry.
            popularItems.filterNot { it.requiresConsent }.forEach {
                entries.add(PopularItemEntry(it).also { it.position = tabItems.size - 1 })
            }
        }

        menuCategories.forEach { category ->
            if (category.items.isNotEmpty() || (category.offers.isNotEmpty() && CartManager.getInstance().viewingShop.hasOffers())) {

                tabItems.add(Triplet.create(category.name, category.code, entries.size + 1))
                entries.add(CategoryEntry(category).also { it.position = tabItems.size - 1 })

                if (!shopInfo.shouldHideOffers) {
                    category.offers.filterNot { it.requiresConsent }.forEach {
                        entries.add(OfferEntry(it).also { it.position = tabItems.size - 1 })
                    }
                }

                category.items
                        .filterNot { it.requiresConsent }
                        .sortedWith(compareBy({ it.isInShortage }, { !it.isPopular }))
                        .forEach {
                            entries.add(CategoryItemEntry(it).also { it.position = tabItems.size - 1 })
                        }

            }
        }

        // addAll appends to whatever the adapter already holds.
        menuListAdapter.entries.addAll(entries)

        menuListAdapter.setOnListItemSelectedListener(this)
        menuList?.addOnScrollListener(scrollListener)
        tabLayout?.addOnTabSelectedListener(tabSelectListener)
        // Tabs are cleared and re-added so their indexes match the entry positions assigned above.
        tabLayout?.removeAllTabs()

        tabItems.forEach {
            createCategoryTab(it.first as String, it.third).let {
                tabLayout?.addTab(it)
            }
        }

        // Selection is posted so it runs after the new tabs are added. A code not in tabItems
        // gives index -1; getTabAt returns null for it and nothing is selected.
        tabToSelect?.let { tabToSelect ->
            tabLayout?.post {
                tabLayout?.let {
                    val index = tabItems.indexOfFirst { it.second == tabToSelect }
                    it.getTabAt(index)?.select()
                }

                this.tabToSelect = null
            }
        } ?: kotlin.run {
            // With no pending consent tab, both the tab strip and the list return to their start.
            tabLayout?.smoothScrollTo(0, 0)
            menuList?.smoothScrollToPosition(0)
            toolbarView?.animate()?.setDuration(500)?.alpha(1.0f)?.start()
        }

    }



    private fun removeSupportAnimations() {
        val itemAnimator = menuList?.itemAnimator
        (itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
    }

    // The selected label gets the bold style and white colour. All other labels get the secondary
    // style and are marked unselected.
    fun updateTabFont(selectedPosition: Int) {

        for (i in 0 until (tabLayout?.tabCount ?: 0)) {
            tabLayout?.getTabAt(i)?.getCustomView()?.let {
                (it as? FrameLayout)?.getChildAt(0)?.let {
                    (it as? TextView)?.let {
                        if (i == selectedPosition) {
                            context?.let { context ->
                                it.setTextAppearance(context, R.style.Text_Medium_Bold)
                                it.setTextColor(ContextCompat.getColor(context, R.color.white))
                            }
                            it.isSelected = true
                        } else {
                            context?.let { context ->
                                it.setTextAppearance(context, R.style.Text_Medium_Secondary)
                            }
                            it.isSelected = false
                        }
                    }

                }
            }
        }
    }


    // Only logged-out users are affected: they are sent to the auth screen. Logged-in users see
    // nothing happen here.
    override fun onCategorySelected(category: CategoryModel) {
        val userSession = UserManager.getInstance()

        if (!userSession.isLoggedIn) {

            (activity as? ShopActivity)?.openAuthActivity(AuthActivity.ACTION_AUTH, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns off change animations on the list's SimpleItemAnimator, so updated entries redraw
        // without the change animation.
        removeSupportAnimations()
    }

    override fun onConsentCategorySelected(category: CategoryModel) {
        // The code is stored before the consent commands run, so the next setupMenu can select
        // that category's tab.
        val events = category?.consent?.events?.click
        tabToSelect = category?.code
        (activity as? BaseMvpActivity<*, *>)?.commandInvoker?.executeCommands(events)
    }

    companion object {
        const val OFFERS_CATEGORY_CODE: String = "offers"
        const val POPULAR_ITEMS_CATEGORY_CODE: String = "popular_items"
        const val REORDER_CATEGORY_CODE: String = "reorder"

        fun newInstance(options: ShopOptions): ShopMenuFragment {
            return ShopMenuFragment().apply {
                // Options are stored in the fragment arguments under "arg_options", which Android
                // restores when the fragment is recreated.
                arguments = Bundle(1).apply { putParcelable("arg_options", options) }
            }
        }
    }

    override fun getLayout(): Int = R.layout.fragment_restaurant
}
