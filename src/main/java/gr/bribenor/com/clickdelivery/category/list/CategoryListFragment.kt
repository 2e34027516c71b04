/*
 * Shows the subcategories of one category and passes the user's choices to a presenter. A new
 * instance gets its category id through a sticky EventBus event that newInstance posts. The
 * fragment receives that event when it registers in onStart, then asks the presenter for the
 * subcategories, and the presenter answers through the CategoryListView callbacks. A back press
 * moves up to the parent category by posting the parent's id as the same sticky event and popping
 * the back stack; with no parent, it empties the stack. Cart events from the bus drive the loading
 * state of the bottom panel.
 */
package gr.bribenor.com.clickdelivery.category.list

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.NestedScrollView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart2.CartErrorState
import gr.bribenor.com.clickdelivery.cart2.CartMarker
import gr.bribenor.com.clickdelivery.cart2.CartPlaceholder
import gr.bribenor.com.clickdelivery.di.component.CategoryListComponent
import gr.bribenor.com.clickdelivery.di.factory.CategoryListPresenterModule
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantState
import gr.bribenor.com.clickdelivery.events.ViewEventMarker
import gr.bribenor.com.clickdelivery.screens.Screen as ScreenType
import gr.bribenor.com.clickdelivery.explore.category.ExploreCategoryFragment
import gr.bribenor.com.clickdelivery.groceries.categories.adapter.ShopCategoriesAdapter.OnGroceriesCategorySelectedListener
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu.RestaurantMenuSearchFragment
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.datamodel.ShopCategoriesDataViewModel
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.presentation.views.groceries.GroceriesCategoriesView
import gr.bribenor.com.clickdelivery.presentation.views.restaurant.RestaurantBottomPanelView
import gr.bribenor.com.clickdelivery.view.extensions.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Screen to display the list of subcategories.
 */
class CategoryListFragment : BaseMvpFragment<CategoryListView, CategoryListPresenter>(),
        CategoryListView, CustomSimpleToolbar.ToolbarBackListener,
        CustomSimpleToolbar.EndButtonListener, OnGroceriesCategorySelectedListener,
        RestaurantBottomPanelView.CartClickCallback {

    /**
     * Builds the DI component from the app component and this screen's presenter module, then
     * injects into this fragment.
     */
    override fun injectDependencies() {
        CategoryListComponent.builder()
                .applicationComponent(app?.component)
                .categoryListModule(CategoryListPresenterModule())
                .build()
                .inject(this)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_category_list
    }

    /**
     * Set only from a CategoryIdEvent and null until one arrives; an event with a null id makes
     * setup report an error.
     */
    private var categoryId: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        overrideBackPress()
    }

    /**
     * Runs once the id arrives. With no id it goes to onError, which backs out after one second.
     * It also makes this fragment the bottom panel's cart callback, so taps reach onCartClicked.
     */
    private fun setup() {
        categoryId?.let { id ->
            presenter?.fetchSubCategories(id)
        } ?: run {
            onError()
        }
        getView()?.findViewById<RestaurantBottomPanelView?>(ViewIds.restaurantBottomPanelView)?.restaurantPanelViewCallBack = this
    }

    override fun onToolbarBackPressed() {
        activity?.onBackPressed()
    }

    /**
     * Binds the callback to the view lifecycle, so the dispatcher drops it when the view is
     * destroyed; onDestroy removes it as well.
     */
    private fun overrideBackPress() {
        backPressedCallback?.let {
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
        }
    }

    /**
     * Enabled from creation, so it takes the back presses the activity dispatches while this view
     * is alive, including those from the toolbar and from onError.
     */
    private val backPressedCallback: OnBackPressedCallback? = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            presenter?.getParentCategory()?.let { category ->
                EventBus.getDefault().removeStickyEvent(CategoryIdEvent::class.java)
                EventBus.getDefault().postSticky(CategoryIdEvent(category.code))
                activity?.supportFragmentManager?.popBackStack()
            } ?: run {
                // The entry count is read once before the loop, so with three entries popBackStack
                // is requested three times.
                for (i in 0 until (activity?.supportFragmentManager?.getBackStackEntryCount() ?: 0)) {
                    activity?.supportFragmentManager?.popBackStack()
                }
            }
        }
    }

    override fun onDestroy() {
        backPressedCallback?.remove()
        super.onDestroy()
    }

    override fun onStart() {
        // Registering delivers pending sticky events at once, which is how the category id and the
        // last CartErrorState arrive on each start.
        EventBus.getDefault().register(this)
        super.onStart()
    }

    override fun onStop() {
        // Unregistered while stopped, so a screen lower in the back stack gets no events until it
        // starts again.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Sticky, so a validation result posted while this screen was stopped still hides the spinner
     * and refreshes the panel on the next start.
     */
    @Subscribe(sticky = true)
    fun onCartValidationUpdateEvent(state: CartErrorState) {
        getView()?.findViewById<RestaurantBottomPanelView?>(ViewIds.restaurantBottomPanelView)?.dismissCartPaneLoading()
        presenter?.updateRestaurantPanelView()
    }

    @Subscribe
    fun onCartValidationDismissLoading(cartPlaceholder: CartPlaceholder) {
        getView()?.findViewById<RestaurantBottomPanelView?>(ViewIds.restaurantBottomPanelView)?.dismissCartPaneLoading()
    }

    @Subscribe
    fun onCartValidationShowLoading(marker: CartMarker) {
        presenter?.updateRestaurantPanelView()
        getView()?.findViewById<RestaurantBottomPanelView?>(ViewIds.restaurantBottomPanelView)?.showCartPaneLoading()
    }

    /**
     * The title goes to both the header text and the toolbar, and the list view's own title is
     * turned off. This fragment becomes the selection listener, so taps come back through
     * onGroceriesCategorySelected.
     */
    override fun onCategoriesFetched(categoryTitle: String, categoriesList: List<ShopCategoriesDataViewModel>) {
        getView()?.findViewById<TextView>(ViewIds.groceriesCategoriesTitle)?.text = categoryTitle
        setupToolbar(categoryTitle)
        getView()?.findViewById<GroceriesCategoriesView>(ViewIds.groceriesCategoriesView)?.setGroceriesCategories(categoriesList, this)
        getView()?.findViewById<GroceriesCategoriesView>(ViewIds.groceriesCategoriesView)?.enableTitle(false)
    }

    /**
     * Opens another instance of this screen. newInstance posts the new id before that fragment
     * exists, and the fragment reads it once it starts.
     */
    override fun openCategoryListFragment(selectedCategoryId: String) {
        val activity = activity
        if (activity is BaseActivity) {
            activity.openFragment(newInstance(selectedCategoryId), true)
        }
    }

    override fun openExploreCategoryFragment(selectedCategoryId: String, subCategoryCode: String) {
        val activity = activity
        if (activity is BaseActivity) {
            activity.openFragment(
                    ExploreCategoryFragment.newInstance(selectedCategoryId, subCategoryCode),
                    true)
        }
    }

    /**
     * Handler() uses the calling thread's looper. After 1000 ms the activity's back press runs
     * backPressedCallback, which leaves this screen.
     */
    override fun onError() {
        Handler().postDelayed({
            activity?.onBackPressed()
        }, 1000)
    }

    /**
     * Toolbar back calls onToolbarBackPressed, and the end button, set to search, calls
     * onEndButtonClicked. The scroll view and header are passed to the toolbar through
     * setScrollView.
     */
    private fun setupToolbar(title: String) {
        getView()?.findViewById<CustomSimpleToolbar?>(ViewIds.groceriesCategoriesToolbar)?.setListener(this)
        getView()?.findViewById<CustomSimpleToolbar?>(ViewIds.groceriesCategoriesToolbar)?.setEndButtonType(CustomSimpleToolbar.EndButtonType.SEARCH)
        getView()?.findViewById<CustomSimpleToolbar?>(ViewIds.groceriesCategoriesToolbar)?.setEndButtonListener(this)
        getView()?.findViewById<CustomSimpleToolbar?>(ViewIds.groceriesCategoriesToolbar)?.setToolBarTitle(title)
        getView()?.findViewById<CustomSimpleToolbar?>(ViewIds.groceriesCategoriesToolbar)?.setScrollView(
                getView()?.findViewById<NestedScrollView>(ViewIds.groceriesCategoriesNestedScrollView)!!,
                getView()?.findViewById<LinearLayout>(ViewIds.groceriesCategoriesHeader)
        )
    }

    override fun getScreenType(): String {
        return ScreenType.OTHER.toString()
    }

    /**
     * The skeleton and the scroll view are swapped, so one of them is shown at a time.
     */
    override fun enableSkeleton(enable: Boolean) {
        if (enable) showSkeleton() else dismissSkeleton()
    }

    /**
     * A null state leaves the panel as it is.
     */
    override fun updateRestaurantPanelMapModel(restaurantState: RestaurantState?) {
        restaurantState?.let {
            getView()?.findViewById<RestaurantBottomPanelView?>(ViewIds.restaurantBottomPanelView)?.update(it)
        }
    }

    override fun openSearchFragment(isShopOpen: Boolean) {
        val activity = activity
        if (activity is BaseActivity) {
            activity.openFragment(
                    RestaurantMenuSearchFragment.newInstance(isShopOpen),
                    true)
        }
    }

    private fun showSkeleton() {
        getView()?.findViewById<NestedScrollView>(ViewIds.groceriesCategoriesNestedScrollView)?.visible(false)
        getView()?.findViewById<View>(ViewIds.groceriesCategoriesSkeletonView)?.visible(true)
    }

    private fun dismissSkeleton() {
        getView()?.findViewById<View>(ViewIds.groceriesCategoriesSkeletonView)?.visible(false)
        getView()?.findViewById<NestedScrollView>(ViewIds.groceriesCategoriesNestedScrollView)?.visible(true)
    }

    override fun onEndButtonClicked() {
        presenter?.openSearch()
    }

    /**
     * Only the category code is passed; the presenter decides where the selection leads.
     */
    override fun onGroceriesCategorySelected(category: ShopCategoriesDataViewModel, position: Int) {
        presenter?.handleSelectedCategory(category.code)
    }

    override fun onCartClicked() {
        openCart()
    }

    private fun openCart() {
        EventBus.getDefault().post(
                ViewEventMarker()
        )
        activity?.startActivity(Intent(activity, CheckoutActivity::class.java))
    }

    @Subscribe(sticky = true)
    fun onCategoryListInitializationEvent(event: CategoryIdEvent) {
        // Removed at once, so later instances and restarts of this fragment don't reuse this id.
        // Only the event passed by newInstance or a back press sets a new one.
        // A resumed fragment is the one posting it, so the event is left for the next to start.
        if (isResumed) return
        categoryId = event.categoryId
        EventBus.getDefault().removeStickyEvent(event::class.java)
        setup()
    }

    companion object {
        /**
         * Replaces any pending id with this one before the fragment is created. The id is read in
         * onStart, so if two instances are opened before either starts, only the second id
         * remains.
         */
        fun newInstance(categoryId: String): CategoryListFragment {
            EventBus.getDefault().removeStickyEvent(CategoryIdEvent::class.java)
            EventBus.getDefault().postSticky(CategoryIdEvent(categoryId))
            return CategoryListFragment()
        }
    }
}
