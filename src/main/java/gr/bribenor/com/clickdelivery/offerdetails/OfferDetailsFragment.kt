/*
 * Shows an offer's details and tier list in a RecyclerView and acts as the MVP view for
 * OfferPresenter. Once the view exists, the bundle arguments are handed to the presenter, which
 * calls back through the OfferView methods to set the title and price, replace or patch tier rows,
 * toggle the skeleton loaders and report progress on price calculation. Tier clicks share one
 * click timestamp for debouncing and open either a bottom sheet or a product details screen.
 * Results come back through the bottom sheet callback or an EventBus AddProductFinishedEvent.
 * EventBus is registered only between onStart and onStop, and sticky events are filtered by a
 * stored uuid or by the validation flag.
 */
package gr.bribenor.com.clickdelivery.offerdetails

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.cart2.CartErrorState
import gr.bribenor.com.clickdelivery.data.domain.OfferTierProductModel
import gr.bribenor.com.clickdelivery.data.model.CartOffer
import gr.bribenor.com.clickdelivery.di.component.OfferFragmentComponent as DaggerOfferFragmentComponent
import gr.bribenor.com.clickdelivery.di.factory.OfferPresenterModule
import gr.bribenor.com.clickdelivery.offertier.sheet.OfferTierBottomSheet
import gr.bribenor.com.clickdelivery.productdetails.adapter.ProductDetailsAdapter
import gr.bribenor.com.clickdelivery.groceries.productdetails.GroceriesProductDetailsFragment
import gr.bribenor.com.clickdelivery.features.shop.product.details.addproduct.events.AddProductFinishedEvent
import gr.bribenor.com.clickdelivery.shopmenu.SessionInfo
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.delegates.toolbarHeader.ToolbarHeaderDelegate
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsGridHeaderView
import gr.bribenor.com.clickdelivery.presentation.views.productDetails.ProductDetailsListHeaderView
import gr.bribenor.com.clickdelivery.presentation.views.v3.PriceItemAnimator
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.addBounce
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import kotlinx.android.synthetic.main.fragment_offer.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Fragment arguments come only from newInstance, and presenter injection comes from
 * injectDependencies; the presenter drives every visible change through the OfferView overrides
 * below.
 */
class OfferDetailsFragment : BaseMvpFragment<OfferView, OfferPresenter>(),
    OfferView,
    CustomSimpleToolbar.ToolbarBackListener,
    ProductDetailsAdapter.ProductDetailsCallbacks {

    /**
     * This is lateinit and created in onCreate, so it already exists when initView calls
     * initialize from onViewCreated.
     */
    private lateinit var toolbarHeaderDelegate: ToolbarHeaderDelegate

    /**
     * Holds the wall-clock time of the last accepted click, shared by both tier handlers, so two
     * different kinds of tier click within the interval also cancel each other.
     */
    private var lastClicked = 0L

    private var hasCoverImage = false
    private var shouldShowPrice = false
    private var isGrid = false

    /**
     * The fragment's own reference to the current adapter; updateTiersView replaces it as a whole,
     * while the update helpers change it in place.
     */
    private var adapter: ProductDetailsAdapter? = null

    private var isWaitingForValidation = false
    /**
     * Holds the uuid of the last SessionInfo handled, because sticky events are delivered again
     * each time onStart re-registers.
     */
    private var lastConsumedRefreshEventUuid: String? = null

    override fun getLayout() = R.layout.fragment_offer

    override fun getScreenType() = "offer_details"

    override fun injectDependencies() {
        DaggerOfferFragmentComponent.builder()
            .applicationComponent(app?.component)
            .offerModule(OfferPresenterModule())
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbarHeaderDelegate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Order matters: the header delegate is initialized before the presenter receives the
     * arguments, and the presenter may start calling back into the view right away.
     */
    private fun initView() {
        toolbarHeaderDelegate.initialize()
        parseArguments()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        recycler_view_offers?.apply {
            setHasFixedSize(true)
            itemAnimator = PriceItemAnimator(context)
            addBounce()
        }
    }

    private fun setupToolbarHeaderDelegate() {
        toolbarHeaderDelegate = ToolbarHeaderDelegate(this, object : ToolbarHeaderDelegate.ToolbarHeaderCallbacks {
            // This is a getter, so the params are rebuilt on every read and reflect whatever
            // isGrid and hasCoverImage updateView stored last.
            override val params get() = ToolbarHeaderDelegate.ToolbarHeaderParams(
                hasHeaderCoverImage = hasCoverImage,
                isHeaderGrid = isGrid,
                shouldShowEndTitle = shouldShowPrice,
                toolbarScrollFactorGridDp = TOOLBAR_SCROLL_FACTOR_DP_GRID,
                toolbarScrollFactorListDp = TOOLBAR_SCROLL_FACTOR_DP_LIST
            )

            override val recyclerView get() = recycler_view_offers

            override val rootView get() = view as? ViewGroup

            override val statusBarSpace get() = status_bar_space

            override val toolbar get() = this@OfferDetailsFragment.toolbar

            override val viewsToApplyStatusBarHeightPaddingTop get() = listOfNotNull(
                toolbar_back_button_container,
                shimmer_button_back_list,
                grid_skeleton_view
            )

            override val circularBackButton get() = toolbar_back_button

            override val toolbarContainer get() = toolbar_container_linear_layout
        })
    }

    private fun parseArguments() {
        arguments?.apply {
            // A missing index falls back to -1, and a missing cart offer comes back from
            // getParcelable as null; newInstance stores the two only together.
            presenter?.setupView(
                getLong(ARG_OFFER_ID),
                getParcelable(ARG_CART_OFFER),
                getInt(ARG_CART_OFFER_INDEX, -1)
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here also delivers any pending sticky SessionInfo and CartErrorState to the
        // subscribers below.
        EventBus.getDefault().register(this)
        setupListeners()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun setupListeners() {
        setupToolbarListener()
        setupBackListeners()
        setupAddButtonListener()
    }

    private fun setupBackListeners() {
        (toolbar_back_button?.singleClick { onToolbarBackPressed() })

        shimmer_button_back_grid?.singleClick { onToolbarBackPressed() }

        shimmer_button_back_list?.singleClick { onToolbarBackPressed() }
    }

    private fun setupAddButtonListener() {
        add_button?.singleClick {
            presenter?.onAddToCartClicked()
        }
    }

    private fun setupToolbarListener() {
        toolbar?.setListener(this)
    }

    /**
     * The grid and cover flags are stored for the toolbar delegate's params getter and are not
     * applied to any view here.
     */
    override fun updateView(title: String, price: Double, isGrid: Boolean, hasCoverImage: Boolean) {
        this.isGrid = isGrid
        this.hasCoverImage = hasCoverImage

        toolbar?.apply {
            this.setToolBarTitle(title)
            this.setEndTitle(context.getString(R.string.price, AppUtils.formatPrice(price)))
        }

        offerItemInfoPanelView?.setButtonStatus(add_button)
    }

    private fun updatePriceView(price: Double) {
        // Position 0 is treated as the header; only the two header model types are copied with the
        // new price, and any other component is written back unchanged.
        adapter?.getComponent(0)?.let {
            val component = when (it) {
                is ProductDetailsGridHeaderView.DataModel -> it.copy(
                    price = price,
                    hidePrice = price <= 0
                )
                is ProductDetailsListHeaderView.DataModel -> it.copy(
                    price = price,
                    hidePrice = price <= 0
                )
                else -> it
            }
            // For example, a price of 0.0 gives hidePrice = true, so the header hides the price,
            // while the toolbar end title is still set to the formatted 0.0 below.
            adapter?.updateComponent(component)
        }
        toolbar?.apply {
            setEndTitle(context.getString(R.string.price, AppUtils.formatPrice(price)))
        }
    }

    private fun updatePriceLoader(isLoading: Boolean) {
        adapter?.getComponent(0)?.let {
            val model = when (it) {
                is ProductDetailsGridHeaderView.DataModel -> it.copy(showPriceProgress = isLoading)
                is ProductDetailsListHeaderView.DataModel -> it.copy(showPriceProgress = isLoading)
                else -> it
            }
            adapter?.updateComponent(model)
        }
    }

    override fun updateTiersView(dataModelList: List<BaseDataModel>) {
        // Every call builds a fresh adapter, so tier rows, scroll state and any in-place header
        // price update are replaced by the new list.
        val newAdapter = ProductDetailsAdapter(dataModelList.toMutableList(), this)
        // A fresh adapter has no observers yet, and RecyclerView rejects setHasStableIds once
        // observers are attached, so this check always passes here.
        if (!newAdapter.hasObservers()) {
            newAdapter.setHasStableIds(true)
        }
        recycler_view_offers?.apply {
            // Inside apply this assigns RecyclerView.adapter, because the receiver's property
            // shadows the fragment field; the field itself is set on the line after the block.
            adapter = newAdapter
            toolbarHeaderDelegate.setupRecyclerView()
        }
        adapter = newAdapter
    }

    override fun updateSingleTierView(dataModel: BaseDataModel) {
        adapter?.updateComponent(dataModel)
    }

    override fun showLoading(isGrid: Boolean) {
        if (isGrid) {
            list_skeleton_view?.visibility = View.GONE
            grid_skeleton_view?.visibility = View.VISIBLE
        } else {
            list_skeleton_view?.visibility = View.VISIBLE
            grid_skeleton_view?.visibility = View.GONE
        }
    }

    override fun dismissLoading() {
        val contentView = container_content
        val skeletonListView = list_skeleton_view
        val skeletonGridView = grid_skeleton_view

        // Any of these views can be null once the view hierarchy is gone, so the crossfade is
        // skipped entirely.
        if (contentView == null || skeletonListView == null || skeletonGridView == null) {
            return
        }

        // The list skeleton is checked first, and any other state falls back to the grid skeleton,
        // even when neither skeleton is visible.
        if (skeletonListView.visibility == View.VISIBLE) {
            crossfadeViews(contentView, skeletonListView)
        } else {
            crossfadeViews(contentView, skeletonGridView)
        }
    }

    private fun shouldIgnoreClick(): Boolean {
        // Example: the last accepted click was at 1000 ms and a new one arrives at 1400 ms, a gap
        // of 400 ≤ 550, so it is ignored and the timestamp stays 1000; a click at 1600 ms is
        // accepted and stores 1600. The first click always passes because lastClicked starts at 0.
        if (System.currentTimeMillis() - lastClicked <= CLICK_TIME_INTERVAL) return true
        else lastClicked = System.currentTimeMillis()

        return false
    }

    override fun onOfferTierItemSelected(uuid: String, item: Product, cartProduct: CartProduct?, offerLine: Long) {
        if (shouldIgnoreClick()) {
            return
        }

        // Opening the details screen waits TRANSITION_INTERVAL (220 ms) and then replaces this
        // fragment.
        Handler().postDelayed({
            openFragment(
                GroceriesProductDetailsFragment.newInstance(
                    code = item.code,
                    additionalProductToAdd = cartProduct,
                    offerLine = offerLine,
                    offerUuid = uuid
                ), replace = true
            )
        }, TRANSITION_INTERVAL)
    }

    @Subscribe(sticky = true)
    fun onRestaurantRefreshRequestedEvent(event: SessionInfo) {
        // A sticky event that was already handled, for example one re-delivered when the user
        // returns to this screen, does not trigger a second reload.
        if (event.uuid == lastConsumedRefreshEventUuid) {
            return
        }
        lastConsumedRefreshEventUuid = event.uuid

        showLoading(isGrid)
        presenter?.observeOnViewingShop()
    }

    @Subscribe
    fun onAddProductFinishedEvent(event: AddProductFinishedEvent) {
        // Pops the product details screen first, then after TRANSITION_INTERVAL passes the chosen
        // product to the presenter.
        onBackPressed()
        Handler().postDelayed({ presenter?.onOfferProductSelected(event.uuid, event.cartProduct)}, TRANSITION_INTERVAL)
    }

    override fun onToolbarBackPressed() {
        onBackPressed()
    }

    private fun onBackPressed() {
        (activity as? BaseActivity)?.onBackPressed()
    }

    override fun scrollToNextPosition(newPosition: Int) {
        // Posting defers the scroll until the RecyclerView's pending layout has run.
        recycler_view_offers?.let { recyclerView ->
            recyclerView.post(ScrollToPositionRunnable(recyclerView, newPosition))
        }
    }

    override fun onTierClicked(code: String) {
        presenter?.onTierClicked(code)
    }

    override fun onTierSelected(offerTierProductModel: OfferTierProductModel) {
        if (shouldIgnoreClick()) {
            return
        }

        // When the model has no product, an empty selected code is passed; the sheet's selection
        // result goes straight to the presenter.
        OfferTierBottomSheet(
            offerTier = offerTierProductModel.tierModel,
            selectedCode = offerTierProductModel.product?.productId ?: "",
            uuid = offerTierProductModel.uuid
        ) { offerModel, uuid, isComboSelected ->
            presenter?.onOfferSelected(uuid, offerModel, isComboSelected)
        }.show(childFragmentManager, tag)
    }

    override fun onPriceProgressChange(isLoading: Boolean) {
        // While a price is loading the add button is made unclickable and greyed, and the header
        // shows its price progress.
        enableAddToCartButton(!isLoading)
        updatePriceLoader(isLoading)
    }

    override fun onPriceError(error: Throwable?) {
        showErrorDialog(
            title = R.string.failure,
            message = R.string.offer_price_calculation_failed,
            tag = BOTTOM_SHEET_TAG_PRICE_FAILED
        )
        // The button is made usable again so the user can retry after dismissing the dialog.
        enableAddToCartButton(true)
    }

    override fun onPriceCalculated(price: Double) {
        enableAddToCartButton(true)
        updatePriceView(price)
    }

    override fun onOfferValidationStarted() {
        add_button?.apply {
            showLoading()
            isEnabled = false
            // This flag gates onCartValidationUpdateEvent, so cart validation events that arrive
            // before a validation starts are ignored.
            isWaitingForValidation = true
        }
    }

    @Subscribe(sticky = true)
    fun onCartValidationUpdateEvent(event: CartErrorState) {
        if (!isWaitingForValidation) {
            return
        }

        // hasError is nullable, so a null value is treated as success and closes the screen.
        if (event.hasError == true) {
            isWaitingForValidation = false
            offerValidationStopped()
            showErrorDialog(title = R.string.failure, message = R.string.user_privacy_generic_error)

            // This clears the flag on the sticky event itself, so a later delivery of the same
            // instance does not show the error dialog again.
            event.hasError = false
        } else {
            // A validation with no error leaves the offer screen.
            onBackPressed()
        }
    }

    private fun offerValidationStopped() = add_button?.apply {
            isEnabled = true
            hideLoading()
        }

    /**
     * This toggles isClickable and the styling only; isEnabled, which the validation path uses, is
     * not changed here.
     */
    private fun enableAddToCartButton(flag: Boolean){
        val btn = add_button
        btn?.let {
            if (flag) {
                it.isClickable = true
                it.setButtonTintColor(ContextCompat.getColor(it.context, R.color.yellow))
                it.setButtonTextStyle(R.style.Text_Medium_Bold)
            } else {
                it.isClickable = false
                it.setButtonTintColor(ContextCompat.getColor(it.context, R.color.greyLighter))
                it.setButtonTextStyle(R.style.Text_Medium_Secondary_Bold)
            }
        }
    }

    override fun onHeaderBitmapLoaded(bitmap: Bitmap?) {
        toolbarHeaderDelegate.adjustStatusBarTextColor(bitmap)
    }

    private class ScrollToPositionRunnable(private val recyclerView: RecyclerView, private val position: Int): Runnable {

        override fun run() {
            // Position 0 is reached with an animated scroll; any other position jumps there
            // immediately.
            if (position == 0) {
                recyclerView.smoothScrollToPosition(position)
            } else if (recyclerView.adapter?.getItemViewType(0) == 18) {
                // First item of view type 18 keeps the position as is; otherwise skip one leading item
                recyclerView.scrollToPosition(position)
            } else {
                // Example: a requested position of 3 scrolls to adapter position 4.
                recyclerView.scrollToPosition(position + 1)
            }
        }

    }

    companion object {

        /**
         * Debounce window in milliseconds for tier clicks, compared against
         * System.currentTimeMillis differences.
         */
        private const val CLICK_TIME_INTERVAL = 550
        /**
         * Delay in milliseconds before posted navigation or presenter calls run after a click or a
         * back press.
         */
        const val TRANSITION_INTERVAL = 220L

        /**
         * Passed to ToolbarHeaderDelegate as the list and grid scroll factors in dp.
         */
        private const val TOOLBAR_SCROLL_FACTOR_DP_LIST = 210
        private const val TOOLBAR_SCROLL_FACTOR_DP_GRID = 170

        private const val ARG_OFFER_ID = "arg_offer_id"
        private const val ARG_CART_OFFER = "arg_cart_offer"
        private const val ARG_CART_OFFER_INDEX = "arg_cart_offer_index"
        private const val BOTTOM_SHEET_TAG_PRICE_FAILED = "price_failed_dialog"

        @JvmStatic
        fun newInstance(
            offerId: Long,
            cartOffer: CartOffer? = null,
            cartOfferIndex: Int? = null
        ): OfferDetailsFragment {
            val bundle = Bundle()
            bundle.putLong(ARG_OFFER_ID, offerId)
            // The cart offer and its index are stored only as a pair; if either is null, neither
            // is stored, and the fragment reads index -1 with no cart offer.
            if(cartOfferIndex != null && cartOffer!=null) {
                bundle.putInt(ARG_CART_OFFER_INDEX, cartOfferIndex)
                bundle.putParcelable(ARG_CART_OFFER, cartOffer)
            }

            return OfferDetailsFragment().apply { arguments = bundle }
        }
    }
}
