/*
 * Shows one grocery product's details and lets the user pick options, set a quantity and add it to
 * the cart. Arguments from newInstance are handed to the presenter in onViewCreated. The presenter
 * then drives the screen through the ProductDetailsView callbacks, while quantity, add and tier
 * taps flow back to it. A skeleton stays visible until setupAdapterWith fills the list. The add
 * result arrives as a sticky CartErrorState event, handled only while isWaitingForValidation is
 * set, and the host is told through ProductAddedCallback.
 */
package gr.bribenor.com.clickdelivery.groceries.productdetails

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.CartProduct
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart2.CartErrorState
import gr.bribenor.com.clickdelivery.data.model.StaticPage
import gr.bribenor.com.clickdelivery.data.model.TierSelection
import gr.bribenor.com.clickdelivery.di.component.MenuItemRestaurantFragmentComponent
import gr.bribenor.com.clickdelivery.di.factory.ProductPresenterModule
import gr.bribenor.com.clickdelivery.info.staticpage.StaticPageWebViewFragment
import gr.bribenor.com.clickdelivery.menuitem.tieroptions.MenuItemTierBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.ui.base.delegates.toolbarHeader.ToolbarHeaderDelegate
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.menuItem.groceries.bottomView.GroceriesProductDetailsBottomView
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.presentation.views.ItemQuantityView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductCommentsView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsGridHeaderView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsListHeaderView
import gr.bribenor.com.clickdelivery.productdetails.adapter.ProductDetailsAdapter
import gr.bribenor.com.clickdelivery.shopmenu.SessionInfo
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.addBounce
import gr.bribenor.com.clickdelivery.view.extensions.removeSupportAnimations
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Passed as both listeners to the bottom view in updateBottomViewWith, so that view's quantity
 * changes and add taps arrive in onQuantityChanged and onAddToCartClicked.
 */
class GroceriesProductDetailsFragment : BaseMvpFragment<ProductDetailsView, ProductDetailsPresenter>(),
    ProductDetailsView,
    CustomSimpleToolbar.ToolbarBackListener,
    ItemQuantityView.AddToCartListener,
    ItemQuantityView.QuantityChangeListener {

    private lateinit var toolbarHeaderDelegate: ToolbarHeaderDelegate
    /**
     * Built on first use with an empty list; updateAdapterWithComponents replaces its contents,
     * and updateHeaderWith expects the header model at position 0.
     */
    private val productsAdapter by lazy {
        ProductDetailsAdapter(mutableListOf(), presenter)
    }
    /**
     * Milliseconds stamped by shouldIgnoreClick and presentDescriptionWebView; onAddToCartClicked
     * only reads it, so add taps are blocked for a short time after a tier or description tap, not
     * after an earlier add tap.
     */
    private var lastClicked = 0L
    /**
     * Set by updateAdapterWithComponents and read by the toolbar delegate through its params
     * getter.
     */
    private var hasCover: Boolean = false
    private var isGrid: Boolean = false
    private var callbacks: ProductAddedCallback? = null
    /**
     * Set by updateProgress; while true, cart validation events are acted on and the description
     * page will not open; goBack clears it.
     */
    private var isWaitingForValidation: Boolean = false
    /**
     * Sticky events are delivered again on every register in onStart, so the last handled uuid
     * keeps one refresh request from reloading the screen twice.
     */
    private var lastConsumedRefreshEventUuid: String? = null
    private var shouldShowPrice: Boolean = false

    override fun getLayout(): Int = R.layout.fragment_menu_item

    override fun getScreenType() = "product_details"

    override fun injectDependencies() {
        MenuItemRestaurantFragmentComponent
            .builder()
            .applicationComponent(app?.component)
            .menuItemRestaurantFragmentModule(ProductPresenterModule())
            .build()
            .inject(this)
    }

    /**
     * The delegate is built before the view exists; its callbacks call requireView lazily, so they
     * may only be read after onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbarHeaderDelegate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Goes back if there are no arguments, no ITEM_CODE or no presenter. Missing optional
        // values fall back to an empty offer uuid, -1 for offer line and cart position, and edit
        // mode true.
        arguments?.let { arguments ->
            arguments.getString(ITEM_CODE)?.let { code ->
                presenter?.setupWith(
                    offerUuid = arguments.getString(OFFER_UUID) ?: "",
                    code = code,
                    cartProduct = arguments.getParcelable(CART_PRODUCT),
                    offerLine = arguments.getLong(OFFER_LINE, -1L),
                    popularUrl = arguments.getString(POPULAR_URL),
                    cartPosition = arguments.getInt(CART_POSITION, -1),
                    isInEditMode = arguments.getBoolean(IS_IN_EDIT_MODE, true)
                ) ?: goBack()
            } ?: goBack()
        } ?: goBack()
        // Runs even after goBack was chosen above, so the view is wired in every case.
        setupView()
    }

    private fun setupToolbarHeaderDelegate() {
        toolbarHeaderDelegate = ToolbarHeaderDelegate(
            this,
            object : ToolbarHeaderDelegate.ToolbarHeaderCallbacks {
                // A getter rather than a stored value, so each read picks up the current hasCover,
                // isGrid and shouldShowPrice after later updates.
                override val params: ToolbarHeaderDelegate.ToolbarHeaderParams get() =
                    ToolbarHeaderDelegate.ToolbarHeaderParams(
                        hasHeaderCoverImage = hasCover,
                        isHeaderGrid = isGrid,
                        shouldShowEndTitle = shouldShowPrice,
                        toolbarScrollFactorGridDp = TOOLBAR_SCROLL_FACTOR_DP_GRID,
                        toolbarScrollFactorListDp = TOOLBAR_SCROLL_FACTOR_DP_LIST
                    )

                override val recyclerView: RecyclerView? get() =
                    requireView().findViewById(ViewIds.recycler_view)

                override val rootView: ViewGroup? get() = view as? ViewGroup

                override val statusBarSpace: View? get() =
                    requireView().findViewById(
                        ViewIds.status_bar_space
                    )

                override val toolbar: CustomSimpleToolbar? get() =
                    requireView().findViewById(
                        ViewIds.toolbar
                    )

                // listOfNotNull drops any of these views that the inflated layout lacks.
                override val viewsToApplyStatusBarHeightPaddingTop: List<View> get() =
                    listOfNotNull<View>(
                        requireView().findViewById<FrameLayout>(
                            ViewIds.toolbar_back_button_container
                        ),
                        requireView().findViewById<ImageButton>(
                            ViewIds.shimmer_button_back_list
                        ),
                        requireView().findViewById<View>(
                            ViewIds.grid_skeleton_view
                        )
                    )

                override val circularBackButton: ImageView? get() =
                    requireView().findViewById(
                        ViewIds.toolbar_back_button
                    )

                override val toolbarContainer: LinearLayout? get() =
                    requireView().findViewById(
                        ViewIds.toolBar_container_linear_layout
                    )
            }
        )
    }

    /**
     * Any touch on the list clears its focus and closes the keyboard, and returning false leaves
     * the touch unconsumed so scrolling and item clicks still work.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupKeyboardHide() {
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view)
            ?.setOnTouchListener { _, _ ->
                requireView().findViewById<RecyclerView>(ViewIds.recycler_view)?.clearFocus()
                AppUtils.closeKeyboard(view)
                return@setOnTouchListener false
            }
    }

    private fun setupRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recycler_view)
        recyclerView?.adapter = productsAdapter
        recyclerView?.removeSupportAnimations()
        setupKeyboardHide()
    }

    private fun setupView() {
        // The delegate is initialized before the listeners are attached; the list delegate setup
        // waits until setupAdapterWith, when the header type is known.
        toolbarHeaderDelegate.initialize()
        requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbar)?.setListener(this)
        // This button calls goBack directly, while the round and skeleton back buttons go through
        // onToolbarBackPressed, which also ends in goBack.
        requireView().findViewById<ImageView>(ViewIds.backBtnToolbarSimpleView)
            ?.singleClick()
            ?.subscribe { goBack() }
        requireView().findViewById<ImageView>(ViewIds.toolbar_back_button)
            ?.singleClick()
            ?.subscribe { onToolbarBackPressed() }
        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.addOfferButton)
            ?.singleClick()
            ?.subscribe { onAddToCartClicked() }
        requireView().findViewById<ImageButton>(ViewIds.shimmer_button_back_list)
            ?.singleClick {
                onToolbarBackPressed()
            }
        requireView().findViewById<ImageButton>(ViewIds.shimmer_button_back_grid)
            ?.singleClick {
                onToolbarBackPressed()
            }

        setupRecyclerView()
    }

    override fun onPause() {
        // Closes the keyboard before the base pause runs, so it is not left open over the next
        // screen.
        AppUtils.closeKeyboard(view)
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister in onStop; each register redelivers the
        // latest sticky CartErrorState and SessionInfo.
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        callbacks = null
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host context does not implement ProductAddedCallback; a successful
        // validation then falls back to goBack.
        callbacks = context as? ProductAddedCallback
    }

    override fun onAddToCartClicked() {
        // Example: a tier option accepted at 1000 ms and an add tap at 1150 ms gives 150, which is
        // at most 220, so the tap is dropped; a tap at 1300 ms passes.
        if (System.currentTimeMillis() - lastClicked <= TRANSITION_INTERVAL) {
            return
        }
        AppUtils.closeKeyboard(view)
        presenter?.addToCartClicked()
    }

    override fun onQuantityChanged(quantity: Int) {
        AppUtils.closeKeyboard(view)
        presenter?.updateQuantity(quantity)
    }

    // Ignores taps that arrive within TRANSITION_INTERVAL of the last accepted one
    private fun shouldIgnoreClick(): Boolean {
        return if (System.currentTimeMillis() - lastClicked > TRANSITION_INTERVAL) {
            // Only accepted taps are stamped, so a burst of rapid taps is measured from the first
            // accepted one, not from the latest.
            lastClicked = System.currentTimeMillis()
            false
        } else {
            true
        }
    }

    /**
     * Ignored unless an add is waiting for validation; updateProgress(false, false) clears that
     * flag first, so a redelivered copy is ignored.
     */
    @Subscribe(sticky = true)
    fun onCartValidationUpdateEvent(event: CartErrorState) {
        if (isWaitingForValidation) {
            updateProgress(false, false)
            // A null or false hasError counts as success. Resetting hasError on the shared sticky
            // event stops a later delivery from showing the error again.
            if (event.hasError == true) {
                showError(R.string.failure, R.string.user_privacy_generic_error, false)
                event.hasError = false
            } else {
                callbacks?.let { it.onProductAdded() } ?: goBack()
            }
        }
    }

    @Subscribe(sticky = true)
    fun onRestaurantRefreshRequestedEvent(event: SessionInfo) {
        // Skips a SessionInfo whose uuid was already handled, because a sticky event is
        // redelivered on each onStart.
        if (event.uuid == lastConsumedRefreshEventUuid) {
            return
        }
        lastConsumedRefreshEventUuid = event.uuid

        // Uses the last known isGrid, so the skeleton matches the layout already on screen.
        showLoading(isGrid)
        presenter?.observeOnViewingShop()
    }

    override fun showLoading(grid: Boolean) {
        // Exactly one of the two skeletons is left visible; dismissLoading later relies on that to
        // decide which one to fade out.
        if (grid) {
            requireView().findViewById<View>(ViewIds.list_skeleton_view)
                ?.visibility = View.GONE
            requireView().findViewById<View>(ViewIds.grid_skeleton_view)
                ?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(ViewIds.list_skeleton_view)
                ?.visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.grid_skeleton_view)
                ?.visibility = View.GONE
        }
    }

    override fun dismissLoading() {
        val mainContent =
            requireView().findViewById<ConstraintLayout>(ViewIds.menu_item_parent_view)
        val listSkeletonContent = requireView().findViewById<View>(ViewIds.list_skeleton_view)
        val gridSkeletonContent = requireView().findViewById<View>(ViewIds.grid_skeleton_view)

        // Does nothing unless all three views exist; if the list skeleton is hidden, the grid
        // skeleton is taken as the visible one.
        if (mainContent != null && listSkeletonContent != null && gridSkeletonContent != null) {
            if (listSkeletonContent.visibility == View.VISIBLE) {
                crossfadeViews(mainContent, listSkeletonContent)
            } else {
                crossfadeViews(mainContent, gridSkeletonContent)
            }
        }
    }

    override fun updateProgress(inProgress: Boolean, isWaitingForValidation: Boolean) {
        // Stores the flag before touching the view, so the next CartErrorState is judged by it
        // even if the quantity view is missing.
        this.isWaitingForValidation = isWaitingForValidation
        requireView().findViewById<ItemQuantityView>(ViewIds.addItemToCartView)?.setProgress(
            inProgress
        )
    }

    override fun updateBottomViewWith(
        dataModel: GroceriesProductDetailsBottomView.DataModel,
        isGrid: Boolean
    ) {
        requireView().findViewById<GroceriesProductDetailsBottomView>(ViewIds.bottom_view)
            ?.updateBottomLayout(dataModel, this, this)
        // Stored for later refresh requests and for the toolbar delegate params.
        this.isGrid = isGrid
        // List layout shows the total and grid shows the unit price: price 2.5 with quantity 3
        // gives 7.5 in list and 2.5 in grid, in both the toolbar and the header.
        if (!isGrid) {
            requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbar)?.setEndTitle(
                getString(
                    R.string.menu_item_price,
                    AppUtils.formatPrice(dataModel.price * dataModel.quantity)
                )
            )
            updateHeaderWith(priceToBeDisplayed = dataModel.price * dataModel.quantity)
        } else {
            requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbar)?.setEndTitle(
                getString(
                    R.string.menu_item_price,
                    AppUtils.formatPrice(dataModel.price)
                )
            )
            updateHeaderWith(priceToBeDisplayed = dataModel.price)
        }
    }

    /**
     * A null argument leaves that header field unchanged. If position 0 holds neither header type,
     * nothing is set, but the row is still redrawn.
     */
    private fun updateHeaderWith(hidePrice: Boolean? = null, priceToBeDisplayed: Double? = null) {
        val headerModel = productsAdapter.getComponent(0)
        if (headerModel is ProductDetailsListHeaderView.DataModel) {
            hidePrice?.let { headerModel.hidePrice = it }
            priceToBeDisplayed?.let { headerModel.price = it }
        } else if (headerModel is ProductDetailsGridHeaderView.DataModel) {
            hidePrice?.let { headerModel.hidePrice = it }
            priceToBeDisplayed?.let { headerModel.price = it }
        }
        productsAdapter.notifyItemChanged(0)
    }

    override fun onToolbarBackPressed() {
        goBack()
    }

    override fun goBack() {
        // Clears the waiting flag so a validation event that arrives after leaving is not acted
        // on.
        isWaitingForValidation = false
        activity?.onBackPressed()
    }

    override fun showError(titleRes: Int, messageRes: Int, shouldGoBackOnDismiss: Boolean) {
        // The dismiss listener runs for any answer; the screen closes only when
        // shouldGoBackOnDismiss is true.
        showErrorDialog(titleRes, messageRes, "error_dialog")?.setBottomSheetDismissListener(
            object : BaseBottomSheet.BottomSheetDismissListener {
                override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {
                    if (shouldGoBackOnDismiss) {
                        goBack()
                    }
                }
            }
        )
    }

    override fun setupAdapterWith(components: List<BaseDataModel>, isGrid: Boolean) {

        // The list is shown before filling and crossfading, and the delegate setup comes last,
        // after updateAdapterWithComponents has set hasCover.
        requireView().findViewById<RecyclerView>(ViewIds.recycler_view)?.visibility = View.VISIBLE

        updateAdapterWithComponents(components)

        dismissLoading()

        requireView().findViewById<RecyclerView>(ViewIds.recycler_view)?.addBounce()

        toolbarHeaderDelegate.setupRecyclerView()
    }

    override fun updateAdapterWithComponents(components: List<BaseDataModel>) {
        // components must not be empty, since first() throws on an empty list. If the first model
        // is not a header, the screen closes and the adapter stays as it was.
        when (val headerModel = components.first()) {
            is ProductDetailsListHeaderView.DataModel -> {
                requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbar)
                    ?.setToolBarTitle(headerModel.title)
                requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbar)
                    ?.setEndTitle(
                        getString(
                            R.string.price,
                            AppUtils.formatPrice(headerModel.price)
                        )
                    )
                // A list header counts as having a cover only when it has a cover URL, while a
                // grid header always counts as having one.
                hasCover = headerModel.coverUrl != null
            }
            is ProductDetailsGridHeaderView.DataModel -> {
                requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbar)
                    ?.setToolBarTitle(headerModel.title)
                requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbar)
                    ?.setEndTitle(
                        getString(
                            R.string.price,
                            AppUtils.formatPrice(headerModel.price)
                        )
                    )
                hasCover = true
            }
            else -> {
                goBack()
                return
            }
        }
        // Only the first comments model gets the localized title and hint before the adapter
        // receives the list.
        components.filterIsInstance<ProductCommentsView.DataModel>().firstOrNull()?.let {
            it.title = getString(R.string.menu_item_comments)
            it.hint = getString(R.string.menu_item_additional_information_hint)
        }
        productsAdapter.setComponents(components)
    }

    override fun setToolbarTextColorBasedOnHeaderImage(bitmap: Bitmap?) {

        toolbarHeaderDelegate.adjustStatusBarTextColor(bitmap)
    }

    override fun presentDescriptionWebView(url: String) {
        // Does nothing while an add is waiting for validation; stamping lastClicked blocks an add
        // tap in the next 220 ms.
        if (!isWaitingForValidation) {
            lastClicked = System.currentTimeMillis()
            (activity as? BaseActivity)?.openFragment(
                StaticPageWebViewFragment.newInstance(
                    StaticPage(
                        R.string.groceries_product_details_description_title,
                        url,
                        R.drawable.ic_about_brand_logo
                    )
                ),
                true
            )
        }
    }

    override fun onPriceVisibility(shouldShowPrice: Boolean) {
        // Hides the header price when the price should not be shown.
        updateHeaderWith(hidePrice = !shouldShowPrice)
        this.shouldShowPrice = shouldShowPrice
        // When shown, the end title is visible only if the toolbar title is, so the price appears
        // together with the collapsed title.
        if (shouldShowPrice) {
            requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbar)
                ?.setEndTitleVisibility(requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbar)?.isToolbarTitleVisibile() ?: false)
        } else {
            requireView().findViewById<CustomSimpleToolbar>(ViewIds.toolbar)
                ?.setEndTitleVisibility(false)
        }
    }

    override fun openRequiredTierBottomSheet(tierObject: TierSelection) {
        // Required tiers ask the presenter to check for the next required tier once a choice is
        // made; optional tiers pass false.
        openTierBottomSheet(tierObject, true)
    }

    override fun openOptionalTierBottomSheet(tierObject: TierSelection) {
        openTierBottomSheet(tierObject, false)
    }

    private fun openTierBottomSheet(tierObject: TierSelection, checkForNextRequiredTier: Boolean) {
        // Debounced both when opening the sheet and when a choice comes back, so a choice within
        // 220 ms of the last accepted tap is dropped and not sent to the presenter.
        if (shouldIgnoreClick()) {
            return
        }
        MenuItemTierBottomSheet(
            tierObject
        ) { codes ->
            if (shouldIgnoreClick()) {
                return@MenuItemTierBottomSheet
            }
            presenter?.addTierSelectedOptionToMap(
                tierObject.tier,
                codes,
                checkForNextRequiredTier
            )
        }.let { it.show(childFragmentManager, it.tag) }
    }

    /**
     * Implemented by the host, which is notified once an added product passes cart validation.
     */
    interface ProductAddedCallback {
        fun onProductAdded()
    }

    companion object {

        /**
         * List and grid scroll factors, in dp, for the toolbar delegate params.
         */
        private const val TOOLBAR_SCROLL_FACTOR_DP_LIST = 210
        private const val TOOLBAR_SCROLL_FACTOR_DP_GRID = 170
        /**
         * Bundle keys shared by newInstance, which writes them, and onViewCreated, which reads
         * them back.
         */
        const val ITEM_CODE = "item_code"
        const val CART_PRODUCT = "cart_product"
        const val OFFER_UUID = "offer_uuid"
        const val IS_IN_EDIT_MODE = "is_in_edit_mode"
        /**
         * Milliseconds, compared against System.currentTimeMillis differences in the click
         * debouncing.
         */
        const val TRANSITION_INTERVAL = 220L
        const val OFFER_LINE = "offer_line"
        const val POPULAR_URL = "popular_url"
        const val CART_POSITION = "cart_position"

        fun newInstance(
            code: String,
            additionalProductToAdd: CartProduct? = null,
            offerLine: Long? = null,
            popularUrl: String? = null,
            cartPosition: Int? = null,
            isInEditMode: Boolean = false,
            offerUuid: String? = null
        ): GroceriesProductDetailsFragment {
            val bundle = Bundle()
            // offerUuid is written even when null, which onViewCreated turns into an empty string.
            // Offer line, popular URL, cart product and cart position are written only when given,
            // so the reader's -1 or null defaults apply. Edit mode is always written, so the
            // reader's true fallback applies only to bundles built elsewhere.
            bundle.putString(OFFER_UUID, offerUuid)
            bundle.putString(ITEM_CODE, code)
            offerLine?.let { bundle.putLong(OFFER_LINE, it) }
            popularUrl?.let { bundle.putString(POPULAR_URL, it) }
            additionalProductToAdd?.let {
                bundle.putParcelable(CART_PRODUCT, it)
            }
            cartPosition?.let {
                bundle.putInt(CART_POSITION, it)
            }
            bundle.putBoolean(IS_IN_EDIT_MODE, isInEditMode)
            val fragment = GroceriesProductDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }

        class CartProductRef(val cartProduct: CartProduct, val uuid: String)
    }
}
