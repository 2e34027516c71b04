/*
 * Shows one category's offers and products in a two-column grid, with a presenter that is asked
 * for items by category position. updateView attaches the adapter and span lookup when needed,
 * turns on the loading skeleton and requests items. The presenter answers through onCategoryItems
 * or onError, which replace the skeleton with rows or with the empty state. Taps on products,
 * offers and consent open detail screens or run the activity's commands, and quantity changes go
 * to the presenter. Between onStart and onStop the fragment listens on the default EventBus, so
 * cart events refresh quantities and refresh events reset the list.
 */
package gr.bribenor.com.clickdelivery.groceries.categoryitems

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.donesi.smart.R
import com.google.gson.Gson
import com.bribenor.domain.model.component.LabelTextComponent
import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.injection.category.ProductsListComponentImpl
import gr.bribenor.com.clickdelivery.di.explore.factories.ProductListPresenterModule
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.GenericErrorDialog
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.groceries.events.GroceriesCartInfoUpdate
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.groceries.events.GroceriesCartProductsEvent
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.shopmenu.SessionInfo
import gr.bribenor.com.clickdelivery.offerdetails.OfferDetailsFragment
import gr.bribenor.com.clickdelivery.groceries.productdetails.GroceriesProductDetailsFragment
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.isEqual
import kotlinx.android.synthetic.main.fragment_product_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class CategoryProductListFragment : BaseMvpFragment<CategoryItemsView, CategoryItemsPresenter>(),
    CategoryItemsView,
    CustomSimpleToolbar.ToolbarBackListener,
        ProductItemListener,
        ConsentClickListener {

    /**
     * Category position read from the arguments in onCreate, or 0 when absent. It is sent to the
     * presenter on every updateView.
     */
    private var position = 0

    private val productListAdapter by lazy { GroceriesListAdapter(this, this) }
    /**
     * The grid has two spans per row, and the lookup set in initAdapters lets full-width rows take
     * both.
     */
    private val layoutManager by lazy { GridLayoutManager(context, 2) }

    override fun getLayout(): Int = R.layout.fragment_product_list

    override fun getScreenType(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewFullScreen(true)
        position = arguments?.getInt(POSITION)?: 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.setStatusBarColor(ContextCompat.getColor(view.context, R.color.white))
        // Loading starts here, not in onCreate, because updateView touches
        // productListRecyclerView.
        updateView()
    }

    override fun onDestroyView() {
        // The lazy adapter and grid outlive the view. A RecyclerView layout manager can only be
        // attached to one RecyclerView, so detaching both lets a recreated view take them again.
        productListRecyclerView?.layoutManager = null
        productListRecyclerView?.adapter = null
        super.onDestroyView()
    }

    override fun injectDependencies() {
        ProductsListComponentImpl.builder()
                .applicationComponent(app?.component)
                .productListFragmentModule(ProductListPresenterModule())
                .build()
                .inject(this)
    }

    override fun presentWarningDialog(dataModel: GenericErrorDialog.DialogData) {
        GenericErrorDialog().newInstance(dataModel)
                .show(childFragmentManager, tag)
    }

    override fun onCategoryItems(
        offerList: List<Offer>,
        productList: List<Product>,
        consent: LabelTextComponent?,
        tags: List<String>) {
        productListAdapter.disableSkeleton()

        // scroll back to the top unless the shown product and offer are unchanged
        val firstItem: Any? = offerList.firstOrNull { !it.requiresConsent } ?: productList.firstOrNull { !it.requiresConsent }
        // Example: if the first row shown is product A and product A is still the first item
        // without consent, the codes match and both offer ids are null, so the list does not
        // scroll. If the first item is now offer B, the ids differ and the list scrolls to the
        // top.
        if (productListAdapter.data.isEmpty() || (productListAdapter.data[0] as? Product)?.code != (firstItem as? Product)?.code
            || (productListAdapter.data[0] as? Offer)?.id != (firstItem as? Offer)?.id) {
            productListRecyclerView?.smoothScrollToPosition(0)
        }

        // Offers come before products, and any item that requires consent is left out of the rows.
        val items = ArrayList<Any>().apply {
            addAll(offerList.filter { !it.requiresConsent })
            addAll(productList.filter { !it.requiresConsent })
        }

        // Consent is set before the branch, so every case below, including the one without items,
        // uses the new value.
        productListAdapter.consent = consent
        // The empty state is cleared first so that only the first branch shows it again.
        hideEmptyState()

        when {
            (productList.isEmpty() && offerList.isEmpty() && consent == null) -> showEmptyState()
            items.isNotEmpty() -> {
                productListAdapter.categoryTags = tags
                productListAdapter.setNotOptional(items)
            }
            else -> {
                // The previous items are cleared here, the skeleton is dropped and the
                // consent change is redrawn.
                productListAdapter.clearData()
                productListAdapter.disableSkeleton()
                productListAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onError(errorMessage: String?) {
        // A failure ends loading the same way as an empty result does.
        productListAdapter.disableSkeleton()
        showEmptyState()
    }

    override fun onMaxQuantityReached(groceriesCartInfoUpdate: GroceriesCartInfoUpdate) {
        // The update goes out on the default EventBus and is not handled here.
        EventBus.getDefault().post(groceriesCartInfoUpdate)
    }

    override fun onOfferClicked(offer: Offer) {
        openFragment(OfferDetailsFragment.newInstance(offer.id), true)
    }

    override fun onProductClicked(productItem: Product) {
        // For products with variations no cart entry is looked up, so details open outside edit
        // mode and with no selection position.
        val cartProduct = if (productItem.hasVariations)
            null
        else
            CartManager.getInstance().getCartProductForItemCode(productItem.code)

        val selectionPos = if (cartProduct != null)
            // Index of the matching entry in the cart's product list, for example 2 when it is
            // third. A miss gives -1, which becomes null.
            CartManager.getInstance().getProducts().indexOfFirst { it.isEqual(cartProduct) }.takeIf { it >= 0 }
        else null
        (activity as? BaseActivity)?.openFragment(
                GroceriesProductDetailsFragment.newInstance(productItem.code, cartProduct, null, null, selectionPos, isInEditMode = cartProduct != null),
                true,
                false,
                false
        )
    }

    override fun onProductUpdate(productItem: Product, quantity: Int) {
        // Skipped when the presenter is null.
        presenter?.updateCartProduct(productItem, quantity)
    }

    override fun onToolbarBackPressed() {
        activity?.onBackPressed()
    }

    override fun onConsentClicked(consent: LabelTextComponent) {
        (activity as? BaseMvpActivity<*, *>)?.commandInvoker?.executeCommands(consent.events?.click)
    }

    override fun onStart() {
        super.onStart()
        // Paired with unregister in onStop, so the subscribers below only receive events while the
        // fragment is started.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()

        // Quantities are reread on resume so that cart changes made on other screens show up.
        productListAdapter.updateQuantities()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Sticky: on register, the last posted GroceriesCartProductsEvent is delivered at once, then
     * later ones as they come.
     */
    @Subscribe(sticky = true)
    fun onProductItemCartUpdateEvent(event: GroceriesCartProductsEvent) {
        // Logs the whole event as JSON before the quantities are refreshed.
        Timber.d("productItem : ${Gson().toJson(event)}")

        productListAdapter.updateQuantities()
    }

    @Subscribe
    fun onRestaurantRefreshRequestedEvent(event: SessionInfo) {
        // A SessionInfo event drops the consent row and the items and shows the skeleton instead.
        // It does not request new items itself.
        productListAdapter.consent = null
        productListAdapter.enableSkeleton()
        productListAdapter.clearData()
    }



    private fun showEmptyState() {
        // Hides the list and shows noResultContainer. hideEmptyState does the reverse.
        ViewUtils.setVisibility(productListRecyclerView, View.GONE)

        noResultContainer?.enableNoResultView(true)
    }

    private fun hideEmptyState() {
        ViewUtils.setVisibility(productListRecyclerView, View.VISIBLE)

        noResultContainer?.enableNoResultView(false)
    }

    private fun initAdapters() {
        // Loading rows are turned off and skeleton rows on before the adapter is attached.
        productListAdapter.disableLoading()
        productListAdapter.enableSkeleton()

        // skeleton, consent and loading rows span the full width
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Example: a skeleton row returns 2 and fills the width, while a product row returns
            // 1, so products sit two to a row.
            override fun getSpanSize(position: Int) =
                    if (productListAdapter.getItemViewType(position) == productListAdapter.VIEW_LOADING_SKELETON
                            || productListAdapter.getItemViewType(position) == productListAdapter.CONSENT_VIEW_TYPE
                            || productListAdapter.getItemViewType(position) == productListAdapter.VIEW_LOADING
                    ) {
                        2
                    } else {
                        1
                    }
        }

        productListRecyclerView?.layoutManager = layoutManager
        productListRecyclerView?.adapter = productListAdapter
    }
    fun updateView() {
        // Setup runs only while the adapter has nothing in it or the list has no adapter, so the
        // span lookup and adapter aren't reattached on every call.
        if (productListAdapter.isAdapterEmpty() || productListRecyclerView?.adapter == null) {
            initAdapters()
        }
        // The skeleton is turned on for every call, even when setup was skipped, until
        // onCategoryItems or onError replaces it.
        productListAdapter.enableSkeleton()
        presenter?.getProductItemsFromCategory(position)

    }

    companion object {
        /**
         * Argument key under which newInstance stores the position and onCreate reads it.
         */
        const val POSITION = "key_category_code"
        fun newInstance(position: Int): CategoryProductListFragment {
            val frag = CategoryProductListFragment()
            frag.arguments = Bundle().apply { putInt(POSITION, position) }

            return frag
        }
    }
}
