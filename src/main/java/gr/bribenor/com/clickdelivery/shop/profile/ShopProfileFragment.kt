/*
 * Shows a shop's menu as a list of entries and sends category taps to the presenter, which calls
 * back one of the two open methods here. setupMenu builds the entries in a fixed order: previous
 * orders if there are any, then one groceries title, then one entry per menu category. It appends
 * them to the adapter and attaches a scroll listener. The listener switches between the toolbar
 * view and the top bar container, using the container's tag as shared state so each switch runs
 * once per change. Status bar text colour is set directly only when the back stack is empty;
 * otherwise only a flag is set on ShopActivity.
 */
package gr.bribenor.com.clickdelivery.shop.profile

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoModel
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.di.shopprofile.ShopProfileComponent
import gr.bribenor.com.clickdelivery.di.restaurant.factories.LoyaltyCategoryPresenterModule
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.RestaurantEntryAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import gr.bribenor.com.clickdelivery.presentation.views.v3.NotificationView
import gr.bribenor.com.clickdelivery.category.list.CategoryListFragment
import gr.bribenor.com.clickdelivery.explore.category.ExploreCategoryFragment
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.BaseRestaurantFragment
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.ShopCategorySelectionPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.ShopProfileNavigator
import gr.bribenor.com.clickdelivery.ui.scroll.ToolbarVisibility
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.removeSupportAnimations
import gr.bribenor.com.clickdelivery.view.extensions.visible

class ShopProfileFragment :
    BaseRestaurantFragment<ShopProfileNavigator, ShopCategorySelectionPresenter>(), ShopProfileNavigator, RestaurantEntryAdapter.OnListItemSelectedListener {

    override fun getLayout(): Int = R.layout.fragment_shop_profile

    /**
     * Chain-model shops report their own screen type; a null shopOptions falls back to
     * shop_details.
     */
    override fun getScreenType(): String =
            if (shopOptions?.isChainModel == true) "shop_chain_hub" else "shop_details"

    /**
     * Builds the component with the loyalty category presenter module and injects this fragment; a
     * null app passes a null application component.
     */
    override fun injectDependencies() {
        ShopProfileComponent.builder()
            .applicationComponent(app?.component)
            .shopProfileModule(LoyaltyCategoryPresenterModule())
            .build()
            .inject(this)
    }

    override fun onConsentCategorySelected(model: CategoryModel) {
    }

    companion object {
        const val GROCERIES_CATEGORY_TITLE_CODE = "groceries_category_title_code"

        /**
         * Wraps the options in a one-slot Bundle under the key arg_options and attaches it as the
         * fragment's arguments.
         */
        fun newInstance(options: ShopOptions): ShopProfileFragment {
            val arguments = Bundle(1)
            arguments.putParcelable("arg_options", options)
            val fragment = ShopProfileFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Only the category code is passed on; the presenter looks up the full model and calls back
     * openCategoryListFragment or openExploreCategoryFragment.
     */
    override fun onCategorySelected(category: CategoryModel) {
        presenter?.handleCategorySelected(category.code)
    }

    /**
     * Opens through the hosting BaseActivity; if the activity is of another type or absent,
     * nothing happens.
     */
    override fun openCategoryListFragment(selectedCategoryId: String) {
        (activity as? BaseActivity)?.openFragment(
            CategoryListFragment.newInstance(selectedCategoryId),
            true,
            false,
            false
        )
    }

    override fun openExploreCategoryFragment(selectedCategoryId: String) {
        (activity as? BaseActivity)?.openFragment(
            ExploreCategoryFragment.newInstance(
                null,
                selectedCategoryId
            ),
            true,
            false,
            false
        )
    }

    override fun setupMenu(
        shopInfo: ShopInfoModel,
        recentOrdersList: List<UserOrder>,
        popularItems: List<Product>,
        menuCategories: List<CategoryModel>,
        notificationContent: NotificationView.DataModel?
    ) {
        // The base class runs its own setup first, and the entries built below are appended after
        // whatever the adapter's list already holds.
        super.setupMenu(shopInfo, recentOrdersList, popularItems, menuCategories, notificationContent)
        val menuItems: MutableList<RestaurantEntryAdapter.Entry<*>> = ArrayList()

        // The previous-orders row appears only when there is at least one order.
        if (recentOrdersList.size > 0) {
            menuItems.add(RestaurantEntryAdapter.PreviousOrdersEntry(recentOrdersList))
        }
        // The title row is always added, even when menuCategories is empty, and its code is the
        // fixed GROCERIES_CATEGORY_TITLE_CODE.
        val categoryModel = CategoryModel(
            getString(R.string.groceries_categories_title),
            GROCERIES_CATEGORY_TITLE_CODE
        )
        menuItems.add(
            RestaurantEntryAdapter.GroceriesTitleEntry(
                categoryModel
            )
        )

        for (category: CategoryModel in menuCategories) {
            menuItems.add(RestaurantEntryAdapter.GroceriesCategoryEntry(category))
        }

        menuListAdapter.entries.addAll(menuItems)
        // Taps on entries come back to this fragment through onCategorySelected.
        menuListAdapter.setOnListItemSelectedListener(this)
        // Attaches the toolbar scroll listener and scrolls back to the first row.
        view?.findViewById<RecyclerView>(ViewIds.menuList)?.apply {
            addOnScrollListener(scrollListener)
            smoothScrollToPosition(0)
            removeSupportAnimations()
        }

        // Fades the toolbar view in over 500 ms, which matches the state the scroll listener keeps
        // near the top of the list.
        view?.findViewById<View>(ViewIds.toolbarView)
            ?.animate()
            ?.setDuration(500)
            ?.alpha(1f)?.start()
    }

    // Switches between the toolbar view and the top bar depending on how far the menu is scrolled.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Passes every scroll state change on to adjustHeaderImageScroll.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            adjustHeaderImageScroll(newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // A position of 0, or -1 when no row is visible, counts as being at the top.
            val position = layoutManager.findFirstVisibleItemPosition()
            if (position <= 0) {
                // This local shadows the parameter and holds a pixel offset; it is 0 when the view
                // is gone.
                val recyclerView =
                    view?.findViewById<RecyclerView>(ViewIds.menuList)
                        ?.computeVerticalScrollOffset() ?: 0
                // Under 150 dp of offset at the top, hideToolbar runs. Every other case, including
                // a first visible row past 0, falls through to showToolbar.
                if (recyclerView < AppUtils.convertDpToPixel(150)) {
                    return hideToolbar()
                }
            }
            showToolbar()
        }

        // Acts only when the tag is not yet TOOLBAR_VISIBLE, so repeated onScrolled calls do not
        // restart the animations. It sets the tag, fades out and hides toolbarView, and slides the
        // top bar container down by its own height.
        private fun showToolbar() {
            if (view?.findViewById<ConstraintLayout>(ViewIds.topBarViewContainer)
                    ?.tag != ToolbarVisibility.TOOLBAR_VISIBLE.value
            ) {
                view?.findViewById<ConstraintLayout>(ViewIds.topBarViewContainer)
                    ?.tag = ToolbarVisibility.TOOLBAR_VISIBLE.value
                view?.findViewById<View>(ViewIds.toolbarView)
                    ?.animate()
                    ?.setDuration(500)
                    ?.alpha(0f)
                    ?.start()
                // Runs right after the fade starts, not when the 500 ms animation ends.
                view?.findViewById<View>(ViewIds.toolbarView)?.visible(false)
                view?.findViewById<ConstraintLayout>(ViewIds.topBarViewContainer)
                    ?.animate()
                    ?.setDuration(500)
                    ?.translationY(view?.findViewById<ConstraintLayout>(ViewIds.topBarViewContainer)?.height?.toFloat() ?: 0f)
                    ?.start()

                // With an empty back stack, the status bar text colour is set now; otherwise only
                // the flag on ShopActivity is set.
                if (activity?.supportFragmentManager?.getBackStackEntryCount() == 0) {
                    setDefaultStatusBarTextColor()
                } else {
                    (activity as? ShopActivity)?.shopProfileStatusBarIsDefault = true
                }
            }
        }

        // Acts only when the tag is TOOLBAR_VISIBLE. It then marks the tag hidden, makes
        // toolbarView visible and fades it in, and moves the top bar container back to translation
        // 0.
        private fun hideToolbar() {
            if (view?.findViewById<ConstraintLayout>(ViewIds.topBarViewContainer)
                    ?.tag == ToolbarVisibility.TOOLBAR_VISIBLE.value
            ) {
                view?.findViewById<ConstraintLayout>(ViewIds.topBarViewContainer)
                    ?.tag =
                    ToolbarVisibility.TOOLBAR_HIDDEN.value
                view?.findViewById<View>(ViewIds.toolbarView)?.visible(true)
                view?.findViewById<View>(ViewIds.toolbarView)
                    ?.apply { animate().setDuration(500).alpha(1f).start() }

                view?.findViewById<ConstraintLayout>(ViewIds.topBarViewContainer)
                    ?.apply { animate().setDuration(500).translationY(0f).start() }
                // Follows the same back-stack rule as showToolbar, but sets white text or sets the
                // flag to false.
                if (activity?.supportFragmentManager?.getBackStackEntryCount() == 0) {
                    setWhiteStatusBarTextColor()
                } else {
                    (activity as? ShopActivity)?.shopProfileStatusBarIsDefault = false
                }
            }
        }
    }
}
