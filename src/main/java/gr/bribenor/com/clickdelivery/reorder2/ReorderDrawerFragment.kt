/*
 * Shows the products of a previous order so the user can pick which ones to add to the cart again.
 * Loading starts when the view is created: the presenter is asked for the order by its id and
 * answers through onReorder, or through onReorderError. onReorder stores the order, its menu items
 * and its offers in fields, and setupListAdapter turns them into selectable rows. Offer products
 * become one offer row per bundle; other products become single product rows. Each selection
 * change refreshes the add and toggle buttons, and a successful cart update closes the screen.
 */
package gr.bribenor.com.clickdelivery.reorder2

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product
import com.pnikosis.materialishprogress.ProgressWheel
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.CartOffer
import gr.bribenor.com.clickdelivery.data.model.ReorderProduct
import gr.bribenor.com.clickdelivery.data.model.Reorder
import gr.bribenor.com.clickdelivery.di.factory.OrderPresenterModule
import gr.bribenor.com.clickdelivery.di.component.DaggerReorderDrawerComponent
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.ui.order.reorder.adapter.ReorderProductSelectableListAdapter
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.visible
import rx.Observable
import java.util.UUID

class ReorderDrawerFragment : BaseMvpFragment<ReorderView, ReorderPresenter>(), ReorderView,
    CustomSimpleToolbar.ToolbarBackListener {

    /**
     * Stays LIST unless onReorder finds that the shop being viewed is the one the order came from.
     */
    private var shopType = ShopListLayout.LIST

    override fun getScreenType(): String = "reorder_details"

    override fun getLayout() = R.layout.fragment_reorder_drawer

    private var mReorder: Reorder? = null
    /**
     * Keyed by product id alone for plain products, or by product id, a space and the offer for
     * offer products, as getMenuItemForProduct builds the key.
     */
    private var mMenuItems: Map<String, Product>? = null
    /**
     * Keyed by offer id; setupListAdapter looks up each offer group's Offer here, so a missing key
     * gives a CartOffer with a null offer.
     */
    private var mOffers: Map<Long, Offer>? = null
    private var mOrderId: Long? = null

    private var mAdapter: ReorderProductSelectableListAdapter? = null

    /**
     * Wires the toggle, add and toolbar back controls before the presenter request, so its answer
     * finds the listeners already set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDefaultStatusBarTextColor()
        requireView().findViewById<TextView>(ViewIds.toggle_button).setOnClickListener { onToggleAllClick() }
        requireView()
            .findViewById<ButtonCenterFullWidthView>(ViewIds.add_button)
            .setOnClickListener { onAddButtonClicked() }
        requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbar)?.setListener(this)
        // If arguments exist but hold no order id, getLong returns 0 and a request is still made
        // for order 0; without arguments no request is made.
        if (arguments != null)
            mOrderId = arguments?.getLong(ARG_ORDER_ID, 0L)
        if (mOrderId != null)
            presenter?.getReorder(mOrderId!!)
    }

    override fun injectDependencies() {
        DaggerReorderDrawerComponent.builder()
            .applicationComponent(app?.component)
            .reorderDrawerModule(OrderPresenterModule())
            .build()
            .inject(this)
    }

    private fun getMenuItemForProduct(reorderProduct: ReorderProduct?): Product? {
        if (reorderProduct == null) {
            return null
        }

        if (mMenuItems == null) {
            return null
        }

        // For example, product "A12" with offer 3 is looked up under "A12 3"; without an offer it
        // is looked up under "A12".
        return if (reorderProduct.offer == null) mMenuItems!![reorderProduct.productId] else mMenuItems!![reorderProduct.productId + " " + reorderProduct.offer]

    }


    /**
     * Used both when the order has no products and when loading fails: it hides the list and add
     * button, then shows an error sheet whose dismissal leaves the screen.
     */
    private fun dismissErrorLoader() {
        requireView().findViewById<RecyclerView>(ViewIds.list)?.visible(false)
        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.add_button)?.visible(false)
        // The sheet is shown only if the host activity is a BaseActivity; otherwise no sheet and
        // no dismiss listener exist, and the screen stays open with the list hidden.
        val bottomSheet = activity?.let {
            (activity as? BaseActivity)?.openErrorBottomSheet(
                getString(R.string.failure),
                getString(R.string.user_privacy_generic_error)
            )
        }

        bottomSheet?.setBottomSheetDismissListener(object : BaseBottomSheet.BottomSheetDismissListener {
            override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {
                activity?.onBackPressed()
            }
        })
    }


    /**
     * Quantity and prices come from the past order line, while name, code, image and limits come
     * from the current menu product. Missing values fall back to an empty text, a quantity of 1, a
     * price of 0.0 or an unlimited maximum quantity.
     */
    private fun buildCartProduct(reorderProduct: ReorderProduct, product: Product?): CartProduct = CartProduct(
        name = product?.name ?: "",
        productId = product?.code ?: "",
        image = product?.originalImageUrl ?: "",
        quantity = reorderProduct.quantity?.toInt() ?: 1,
        offerLine = reorderProduct.offer,
        materials = reorderProduct.materials?.toMutableList(),
        comment = reorderProduct.comment ?: "",
        description = product?.description,
        metricDescription = product?.metricDescription,
        sizeInfo = product?.sizeInfo,
        price = reorderProduct.price?.toDouble() ?: 0.0,
        priceWithoutDiscount = product?.priceWithoutDiscount ?: 0.0,
        total = reorderProduct.total?.toDouble() ?: 0.0,
        badge = product?.badge,
        uuid = UUID.randomUUID().toString(),
        allowComments = product?.allowComments,
        maxQuantity = product?.maxQuantity ?: Integer.MAX_VALUE
    ).apply {
        materialNames = product?.materialNames()
    }

    private fun setupListAdapter() {
        // The three Observable chains below use no schedulers, so each one runs to completion on
        // subscribe and items is full before it is sorted.
        val reorderProducts = mReorder?.products

        val items = ArrayList<ReorderProductSelectableListAdapter.Entry<*>>()
        val availableReorderProducts = ArrayList<String>()

        if (mReorder?.hasProducts() == true) {
            // Collects one "productId offerId" key for each offer product flagged valid; for
            // example product 5 in offer 9 gives "5 9". validateCartOfferProducts checks each cart
            // product against these keys.
            Observable.from(reorderProducts)
                .filter { product -> product.offerId != null }
                .filter { product -> product.isValid }
                .map { product -> product.productId.toString() + " " + product.offerId }
                .toList()
                .subscribe { s ->
                    availableReorderProducts.addAll(s)
                }

            // Group offer products by offer, then by bundle, building one cart offer per bundle
            Observable.from(reorderProducts)
                .filter { product -> product.offerId != null }
                .groupBy { product -> product.offerId }
                .flatMap { offersObservable ->
                    val offer = mOffers?.get(offersObservable.key)
                    // Inside one offer, each distinct offerBundle value gets its own CartOffer, so
                    // one offer taken twice in the old order yields two offer rows.
                    offersObservable
                        .groupBy { product -> product.offerBundle }
                        .flatMap { bundleObservable ->
                            val cartOffer = CartOffer(offer)
                            // A product with no matching menu item maps to null and still stays in
                            // the list, so the offer keeps its position count and later fails
                            // validation.
                            bundleObservable
                                .map { product ->
                                    getMenuItemForProduct(product)?.let { prod ->
                                        buildCartProduct(product, prod)
                                    }
                                }
                                .toList()
                                .doOnNext { cartProducts ->
                                    Observable.from(cartProducts)
                                        .map { prod -> prod?.price ?: 0.0 }
                                        .reduce { first, second -> first + second }
                                        .subscribe { cartOffer.price = it }
                                }
                                .doOnNext { cartOffer.products = it }
                                .map { cartOffer }
                        }
                        .map { it }
                }
                .map {
                    // The row is selectable only if validateCartOfferProducts accepts the whole
                    // offer.
                    ReorderProductSelectableListAdapter.OfferEntry(it, validateCartOfferProducts(it, availableReorderProducts))
                }
                .toList()
                .subscribe { offers -> items.addAll(offers) }

            // Map non offer reorder products
            // If reorder product is not available, show disabled row
            Observable.from(reorderProducts)
                .filter { product -> product.offer == null }
                .map { product ->
                    var cartProduct: CartProduct? = null
                    // Stays false when the product is no longer on the menu, so the row gets a
                    // null cart product and cannot be selected.
                    var isValid = false

                    getMenuItemForProduct(product)?.also {
                        cartProduct = buildCartProduct(product, it)
                        isValid = product.isValid
                    }

                    ReorderProductSelectableListAdapter.ProductEntry(cartProduct, isValid)
                }
                .toList()
                .subscribe { rops -> items.addAll(rops) }

            // Moves selectable rows ahead of disabled ones. The sort is stable, so the rows keep
            // their build order inside each group, with offer rows before product rows.
            items.sortWith(Comparator { oneEntry, anotherEntry ->
                if (oneEntry.isSelectable) if (anotherEntry.isSelectable.not()) {
                    return@Comparator -1
                }
                if (oneEntry.isSelectable.not()) {
                    if (anotherEntry.isSelectable) return@Comparator 1
                }
                0
            })

            mAdapter = ReorderProductSelectableListAdapter(items)
            mAdapter!!.setOnEntrySelectedChangedListener(object :
                ReorderProductSelectableListAdapter.OnEntrySelectedListener {
                override fun onChange(entry: ReorderProductSelectableListAdapter.Entry<Any>, isSelected: Boolean) {
                    updateAddButton()
                    updateToggleAllButton()
                }
            })

            requireView().findViewById<RecyclerView>(ViewIds.list)?.adapter = mAdapter
            requireView().findViewById<RecyclerView>(ViewIds.list)?.visibility = View.VISIBLE
        } else {
            dismissErrorLoader()
        }

        // Runs on both branches so the buttons match the new adapter, or the missing adapter when
        // the order is empty.
        updateAddButton()
        updateToggleAllButton()
    }

    /**
     * Returns true only if every product in the offer passes every check, so one failing product
     * disables the whole offer. An offer with an empty product list passes, provided the viewed
     * shop has offers.
     */
    private fun validateCartOfferProducts(cartOffer: CartOffer?, availableReorderProducts: List<String>): Boolean {
        if (cartOffer?.products == null || cartOffer.offer == null)
            return false

        val menu = CartManager.getInstance().viewingShop

        if (!menu.hasOffers())
            return false

        val offer = cartOffer.offer ?: return false

        val offerTiers = offer.tiers
        val offerCartProducts = cartOffer.products ?: listOf()

        offerCartProducts.forEach {
            if (it == null) {
                return false
            }

            if (TextUtils.isEmpty(it.productId)) {
                return false
            }

            // Builds the same "productId offerId" key that setupListAdapter collected, using the
            // cart product's code and this offer's id.
            val offerProductId = it.productId + " " + offer.id
            if (!availableReorderProducts.contains(offerProductId)) {
                return false
            }

            // Check that product is available in tiers selection
            val offerLineNumber = it.offerLine

            if (AppUtils.isEmpty(offerTiers)) {
                return false
            }

            // The product must sit in the tier for its own offer line and must not be in shortage
            // there; any missing tier or item rejects the offer.
            val offerTier = offerTiers?.firstOrNull { offerTier -> offerTier.offerLine == offerLineNumber }
                ?: return false
            val offerItem = offerTier.items?.firstOrNull { offerItem -> offerItem.code == it.productId } ?: return false

            if (offerItem.isInShortage) {
                return false
            }

            if (AppUtils.isEmpty(offerTier.items)) {
                return false
            }

            if (offerTier.items.firstOrNull { item -> it.productId == item.code } == null) {
                return false
            }
        }
        return true
    }

    /**
     * Called by the presenter after addReorderProductsToCart succeeds; leaving the screen is the
     * only feedback given.
     */
    override fun onSuccessfullyCartUpdated() {
        activity?.onBackPressed()
    }

    override fun onReorder(reorder: Reorder?, menuItems: Map<String, Product>?, offers: Map<Long, Offer>?) {
        mReorder = reorder
        mMenuItems = menuItems
        mOffers = offers

        // GRID is chosen only when the order's restaurant is the shop being viewed; in every other
        // case the earlier value is kept.
        val menu = CartManager.getInstance().viewingShop
        if (menu != null) {
            val shopId = menu.info.id

            if (reorder != null) {
                if (shopId == reorder.restaurantId) {
                    shopType = ShopListLayout.GRID
                }
            }
        }

        // The add button is shown before the list is built, and setupListAdapter then hides it
        // again if the order turns out to be empty.
        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.add_button)?.visible(true)
        requireView().findViewById<ProgressWheel>(ViewIds.progress)?.visible(false)
        setupListAdapter()
    }

    /**
     * The toggle button is refreshed too, because its visibility and label depend on the adapter
     * state.
     */
    override fun onReorderProgressChanged(showLoading: Boolean) {
        requireView().findViewById<ProgressWheel>(ViewIds.progress)?.visible(showLoading)
        updateToggleAllButton()
    }

    /**
     * The add button is disabled while loading so a second add request cannot start;
     * dismissLoading turns it back on.
     */
    override fun showLoading() {
        requireView().findViewById<ProgressWheel>(ViewIds.progress)?.visible(true)
        makeAddButtonDisable()
    }

    override fun dismissLoading() {
        requireView().findViewById<ProgressWheel>(ViewIds.progress)?.visible(false)
        makeAddButtonEnable()
    }

    override fun onReorderError(exception: Throwable?) {
        dismissErrorLoader()
    }

    /**
     * Disabling only dims the button and blocks clicks; it stays visible, unlike the hidden state
     * set by dismissErrorLoader.
     */
    private fun makeAddButtonDisable() {
        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.add_button)?.alpha = 0.5f
        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.add_button)?.isClickable =
            false
    }

    private fun makeAddButtonEnable() {
        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.add_button)?.alpha = 1.0f
        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.add_button)?.isClickable = true
    }

    /**
     * Selects every row when none are selected, and clears the selection otherwise, so a partial
     * selection is cleared first. Without an adapter, the safe call makes the click do nothing.
     */
    private fun onToggleAllClick() {
        if (mAdapter != null && mAdapter!!.selectedItemCount == 0)
            mAdapter?.selectAll()
        else
            mAdapter?.clearSelections()

        updateAddButton()
        updateToggleAllButton()
    }

    private fun updateToggleAllButton() {
        // Hidden only when an adapter exists with nothing selectable; before the list is built it
        // stays visible.
        val visibility = if (mAdapter != null && !mAdapter!!.hasSelectableEntries()) View.GONE else View.VISIBLE
        ViewUtils.setVisibility(requireView().findViewById<TextView>(ViewIds.toggle_button), visibility)

        // The label reads "select all" only when an adapter exists with no selection, which
        // matches the action onToggleAllClick will take. Before the adapter exists, the deselect
        // label is shown.
        if (mAdapter != null && mAdapter!!.selectedItemCount == 0) {
            requireView().findViewById<TextView>(ViewIds.toggle_button).setText(R.string.reorder_select_all)
        } else {
            requireView().findViewById<TextView>(ViewIds.toggle_button).setText(R.string.reorder_deselect_all)
        }
    }

    private fun onAddButtonClicked() {
        // Send request only if there are products selected
        if (mAdapter?.selectedItemCount ?: 0 > 0) {
            // The presenter later reports back through onSuccessfullyCartUpdated or the loading
            // callbacks.
            mAdapter?.selectedEntries?.let { presenter?.addReorderProductsToCart(it) }
        }

    }

    private fun updateAddButton() {
        // Enabled when there is no adapter yet, or when it has selectable rows and at least one is
        // selected. For example, three selectable rows with none selected leave the button
        // disabled.
        if ((mAdapter == null || mAdapter!!.hasSelectableEntries())
            && (mAdapter == null || mAdapter!!.selectedItemCount != 0)
        ) {
            makeAddButtonEnable()
        } else {
            makeAddButtonDisable()
        }
    }

    override fun onToolbarBackPressed() {
        activity?.onBackPressed()
    }


    companion object {
        private const val ARG_ORDER_ID = "arg_order_id"
        /**
         * Creates a new instance of this Fragment.
         */
        fun newInstance(orderId: Long): ReorderDrawerFragment = ReorderDrawerFragment().apply {
            // The bundle holds only the order id, read back in onViewCreated under the same key.
            arguments = Bundle(2).apply {
                putLong(ARG_ORDER_ID, orderId)
            }
        }
    }

}
