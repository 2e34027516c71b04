/*
 * Shows a bottom sheet that cannot be cancelled and lists the parent categories passed in through
 * its fragment arguments. newInstance packs the list and a title into a Bundle. onViewCreated
 * reads them back, fills the categories view, sets the toolbar title, posts events on the default
 * EventBus and then registers the sheet as listener for category taps and sheet callbacks. A tap
 * posts a click event, dismisses the sheet and passes the category code to the optional
 * CategoryNavigationListener.
 */
package gr.bribenor.com.clickdelivery.groceries.navigation

import android.os.Bundle
import android.view.View
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.events.CategoriesListLoadedEvent
import gr.bribenor.com.clickdelivery.events.CategoryClickedEvent
import gr.bribenor.com.clickdelivery.events.PageTypeInfo
import gr.bribenor.com.clickdelivery.groceries.categories.adapter.ShopCategoriesAdapter
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet2
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.datamodel.ShopCategoriesDataViewModel
import gr.bribenor.com.clickdelivery.presentation.views.groceries.GroceriesCategoriesView
import gr.bribenor.com.clickdelivery.util.AppUtils
import org.greenrobot.eventbus.EventBus

class GroceriesCategoryNavigationSheet : BaseBottomSheet2(
    cancelable = false,
    showHandle = true,
    topOffset = AppUtils.convertDpToPixel(22)
), BaseBottomSheet2.BottomSheetListener,
    ShopCategoriesAdapter.OnGroceriesCategorySelectedListener {

    /**
     * Stays null until it is assigned. While it is null, a tap still dismisses the sheet but no
     * one receives the category code.
     */
    var listener: CategoryNavigationListener? = null

    companion object {
        private const val NAVIGATION_PARENT_CATEGORIES = "navigation_parent_category"
        private const val NAVIGATION_TITLE = "navigation_title"
        fun newInstance(
            categories: List<ShopCategoriesDataViewModel>,
            navigationTitle: String
        ): GroceriesCategoryNavigationSheet {

            val args = Bundle()
            // The list is copied into an ArrayList because putParcelableArrayList needs that type.
            // Since it is stored in the arguments, it is still there when onViewCreated reads it
            // after the fragment is recreated.
            args.putParcelableArrayList(
                NAVIGATION_PARENT_CATEGORIES,
                ArrayList(categories)
            )
            args.putString(NAVIGATION_TITLE, navigationTitle)
            val groceriesCategoryNavigationSheet =
                GroceriesCategoryNavigationSheet()
            groceriesCategoryNavigationSheet.arguments = args
            return groceriesCategoryNavigationSheet
        }
    }

    interface CategoryNavigationListener {
        fun onCategoryNavigationChanged(categoryCode: String)
    }


    override fun onFullScreenModeChange(isFullScreen: Boolean) {
        // Full screen hides the categories title, and leaving full screen shows it again.
        // requireView throws if the view no longer exists.
        if (isFullScreen) {
            val categoriesNavigationView = requireView().findViewById<GroceriesCategoriesView>(ViewIds.groceriesNavigationCategoriesView)
            categoriesNavigationView?.enableTitle(false, 4)
        } else {
            val categoriesNavigationView = requireView().findViewById<GroceriesCategoriesView>(ViewIds.groceriesNavigationCategoriesView)
            categoriesNavigationView?.enableTitle(true)
        }
    }

    override fun getChildLayout(): Int = R.layout.layout_groceries_bottom_sheet_category_navigation

    override fun getToolbarView(): Int = R.layout.toolbar_base_bottom_sheet

    /**
     * Left empty: this sheet ignores the bottom view position and scroll behaviour callbacks.
     */
    override fun setBottomViewEndY(bottomViewEndY: Int) {
    }

    override fun updateScrollBehavior(enabled: Boolean) {
    }

    override fun onGroceriesCategorySelected(category: ShopCategoriesDataViewModel, position: Int) {
        // The click event is posted and the sheet dismissed before the listener gets the code. A
        // null listener is skipped.
        EventBus.getDefault().post(CategoryClickedEvent(category.title, position))
        timber.log.Timber.e(category.title)
        dismiss()
        listener?.onCategoryNavigationChanged(category.code)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Announces the page type before the list is filled.
        EventBus.getDefault().post(PageTypeInfo("categories_list"))

        // Retrieve the item data from the arguments.
        val parentCategoryModels = arguments?.getParcelableArrayList<ShopCategoriesDataViewModel>(NAVIGATION_PARENT_CATEGORIES) ?: arrayListOf()
        // If the arguments are missing, this falls back to an empty list and the view shows no
        // categories. If findViewById returns null, the safe calls skip it.
        val groceriesCategoriesNavigationView = requireView().findViewById<GroceriesCategoriesView>(ViewIds.groceriesNavigationCategoriesView)
        groceriesCategoriesNavigationView?.setGroceriesCategories(parentCategoryModels)
        groceriesCategoriesNavigationView?.enableTitle(true)

        val pageTitle = arguments?.getString(NAVIGATION_TITLE) ?: ""

        setToolbarTitle(pageTitle)

        //send event
        val currentShop = CartManager.getInstance().viewingShop?.info
        // If there is no viewing shop, the event still goes out with the category count, using id
        // 0, an empty title and closed.
        EventBus.getDefault().post(CategoriesListLoadedEvent(parentCategoryModels.size,
            currentShop?.id ?: 0,
            currentShop?.title ?: "",
            currentShop?.isOpen ?: false))

        // Listeners are attached last, after the view already holds its categories.
        groceriesCategoriesNavigationView?.setGroceriesCategoriesListener(this)
        setBottomSheetListener(this)
    }

    fun setGroceriesCategoryNavigationListener(listener: CategoryNavigationListener) {
        this.listener = listener
    }

    /**
     * Dismiss answers are ignored.
     */
    override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {

    }
}
