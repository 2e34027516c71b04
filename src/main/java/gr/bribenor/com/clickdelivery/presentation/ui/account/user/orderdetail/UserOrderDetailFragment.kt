/*
 * Shows the details of one past user order and lets the user reorder it or rate it. onCreate reads
 * the order id and a rating flag from the arguments. onViewCreated hides the content and asks the
 * presenter for the order, and showOrder then fills the header, payment, cart, transport and
 * rating views. Tapping add-to-cart disables the button and asks the presenter to reorder. The
 * presenter answers with an error, a product-shortage sheet, an address picker whose result
 * returns through onActivityResult, or openRestaurant. cartMapModel is rebuilt on each showOrder
 * and is read by both the cart and transport views.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.orderdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Cart
import com.bribenor.domain.model.models_from_main_project.PaymentType
import com.bribenor.domain.model.models_from_main_project.TransportViewType
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel
import gr.bribenor.com.clickdelivery.data.mapper.cart.ShopMapModel
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.Rating
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.di.order.UserOrderComponent
import gr.bribenor.com.clickdelivery.di.account.user.OrderPresenterModule
import gr.bribenor.com.clickdelivery.events.ShopNavigationData
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders2.ProductShortageSheet
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders2.UserOrderRatingListener
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.ratings.RatingBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutAddressCallback
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.presentation.views.RateInfoBox
import gr.bribenor.com.clickdelivery.presentation.views.cart.adapter.AttributeAdapter
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.date.DateFormatter
import gr.bribenor.com.clickdelivery.view.extensions.openMapsNavigation
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadAvatarImage
import kotlinx.android.synthetic.main.fragment_user_order.*
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class UserOrderDetailFragment : BaseMvpFragment<ReorderView, ReorderPresenter>(), ReorderView,
    CustomSimpleToolbar.ToolbarBackListener, CheckoutAddressCallback {

    /**
     * Resolved from the host context on first use only. If the host does not implement
     * UserOrderRatingListener, the reference holds null and rateOrder does nothing. The host is
     * held weakly, not strongly.
     */
    private val userOrdersListener: WeakReference<UserOrderRatingListener> by lazy {
        WeakReference(context as? UserOrderRatingListener)
    }
    /**
     * Two-digit day, month and year, a middle dot, then 24-hour time; used for the submission date
     * in the header.
     */
    private val orderDateFormat: SimpleDateFormat = DateFormatter.dateFormat("dd/MM/yy · HH:mm")
    /**
     * Day without a leading zero and the month name; used only for the rating's creation date.
     */
    private val rateDateFormat: SimpleDateFormat = DateFormatter.dateFormat("d MMMM")

    /**
     * Null until onCreate finds arguments. When it is still null, onViewCreated leaves the screen
     * instead of fetching.
     */
    private var orderId: Long? = null
    /**
     * Consumed once by setRateInfoBox, which clears it before opening the rating flow.
     */
    private var openAddRating = false

    /**
     * Built from the order in updateCartViews. updateTransportMethod reads its transport method
     * and shop, so it is null until the first showOrder.
     */
    private var cartMapModel: CartMapModel? = null

    /**
     * Hides the button and the closed label while a reorder request is in flight, so no second
     * request can start.
     */
    private fun disableAddToCartButton() {
        addToCartBtn?.visible(false)
        restaurantClosed?.visible(false)
    }

    /**
     * Only the button is restored. The closed label stays as disableAddToCartButton left it.
     */
    private fun enableAddToCartButton() {
        addToCartBtn?.visible(true)
        addToCartBtn?.isEnabled = true
    }

    override fun getLayout() = R.layout.fragment_user_order

    override fun getScreenType(): String = "user_order_details"

    override fun injectDependencies() {
        UserOrderComponent.builder()
                .applicationComponent(app?.component)
                .userOrderModule(OrderPresenterModule())
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments the fragment leaves via back press.
        arguments?.let {
            orderId = it.getLong(ARG_ORDER_ID)
            openAddRating = it.getBoolean(ARG_OPEN_ADD_RATING, false)
        } ?: run {
            activity?.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int,
                                  intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only an OK result for this request code goes to the presenter. A cancelled or different
        // result re-enables the button instead.
        if (requestCode == REQUEST_SELECT_ADDRESS && resultCode == Activity.RESULT_OK) {
            val address: Address? = intent?.getParcelableExtra("result_data_address")
            address?.let {
                presenter?.handleServingAddress(it)
            }
        } else {
            enableAddToCartButton()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Content stays hidden until showOrder has data to put in it.
        userOrdersScrollView?.visible(false)
        bottomContainer?.visible(false)

        initToolbar()
        initListeners()

        orderId?.let {
            presenter?.fetchOrder(it)
        } ?: run {
            activity?.onBackPressed()
        }
    }

    /**
     * Same effect as onReorderError: loading dismissed, error dialog shown, button usable again.
     */
    override fun onError(e: Throwable?) {
        dismissLoading()
        showErrorDialog(R.string.failure, R.string.user_reorder_load_error)
        enableAddToCartButton()
    }

    override fun onReorderError(e: Throwable?) {
        dismissLoading()
        enableAddToCartButton()
        showErrorDialog(R.string.failure, R.string.user_reorder_load_error)
    }

    override fun onTakeAwayAddressClicked(shop: ShopMapModel?) {
        activity?.openMapsNavigation(shop)
    }

    override fun onDeliveryAddressClicked() {
    }

    override fun onToolbarBackPressed() {
        activity?.onBackPressed()
    }

    /**
     * The chosen address comes back under the "result_data_address" extra in onActivityResult. The
     * existing addresses are passed only when the list is non-null.
     */
    override fun openAddress(originalAddressesList: List<Address>?, restaurantId: Long) {
        dismissLoading()
        val intent = Intent(context, AddressActivity::class.java)
        intent.putExtra("action", 1)
        intent.putExtra("extra_restaurant_id", restaurantId)
        originalAddressesList?.let {
            intent.putParcelableArrayListExtra("extra_addresses", ArrayList(it))
        }
        startActivityForResult(intent, REQUEST_SELECT_ADDRESS)
    }

    override fun openRestaurant(shopId: Long, deliveryType: String,
                                paymentMethod: Cart.PaymentMethod) {
        // The navigation event is posted on the default EventBus before the shop activity starts.
        EventBus.getDefault().post(ShopNavigationData(shopId, -1, false))
        val intent = Intent(context, ShopActivity::class.java)
        // The options tell the shop screen to mark this shop as selected and open its cart, using
        // the order's delivery type and payment method.
        val shopOptions = ShopOptions(shopId)
        shopOptions.isMarkAsSelected = true
        shopOptions.isOpenCart = true
        shopOptions.deliveryType = deliveryType
        shopOptions.paymentMethod = paymentMethod

        intent.putExtra("options", shopOptions)
        startActivity(intent)

        // Re-enabled so the button works again if the user comes back to this screen.
        enableAddToCartButton()
    }

    private fun initListeners() {
        // Each click first disables the button, then requests the reorder. With no orderId a click
        // does nothing and the button stays enabled.
        addToCartBtn?.singleClick()?.subscribe {
            orderId?.also {
                disableAddToCartButton()
                presenter?.requestReorder(it)
            }
        }
    }

    private fun initToolbar() {
        userOrderToolbar?.setToolBarTitle(getString(R.string.user_orders_your_order))
        userOrderToolbar?.setListener(this)
        // Links the toolbar to the scroll view and header.
        userOrderToolbar
                ?.setScrollView(userOrdersScrollView,
                        userOrderHeader)
    }

    /**
     * Evaluates to null and does nothing when the host listener is missing or has been collected.
     */
    private fun rateOrder(order: UserOrder) = userOrdersListener.get()?.onUserOrderRatingEdit(order)

    override fun showOrder(userOrder: UserOrder) {
        userOrdersScrollView?.visible(true)
        bottomContainer?.visible(true)

        userOrderDescription
                ?.text = orderDateFormat.format(userOrder.submissionDate)
        // Exactly one of the two views shows: the button for an open shop, the closed label
        // otherwise.
        addToCartBtn?.visible(userOrder.isOpen)
        restaurantClosed?.visible(!userOrder.isOpen)

        // A null payment type is shown as cash. Types other than the three handled leave the
        // payment view as it was.
        updatePaymentInfo(userOrder.paymentType ?: PaymentType.CASH)
        updateCartViews(userOrder)
        setRateInfoBox(userOrder)
    }

    private fun updatePaymentInfo(payment: PaymentType) {
        when (payment) {
            PaymentType.CASH -> orderPaymentMethod?.isCash()
            PaymentType.CREDIT_CARD -> orderPaymentMethod?.isCreditCardUnknown()
            PaymentType.PAYPAL -> orderPaymentMethod?.isPayPal()
            else -> {
            }
        }
    }

    private fun setRateInfoBox(userOrder: UserOrder) {
        // Hidden first, so an order that has become rated loses the box when showOrder runs again.
        rateInfoBox?.visible(false)
        if (!userOrder.isRated && userOrder.canBeRated()) {
            rateInfoBox?.visible(true)
            rateInfoBox
                    ?.setOnRateInfoBoxListener(object : RateInfoBox.RateInfoBoxListener {
                        override fun onClickListener() {
                            rateOrder(userOrder)
                        }
                    })

            // The flag opens the rating flow once; showOrder runs again when Back leaves the form.
            if (openAddRating) {
                openAddRating = false
                rateOrder(userOrder)
            }
        }
    }

    private fun setUpRateView(userOrder: UserOrder) {
        // Both checks are needed. A rated order whose rating is null still hides the container.
        if (!userOrder.isRated || userOrder.rating == null) {
            orderRateContainer?.visibility = View.GONE
            return
        }

        val rating: Rating? = userOrder.rating

        ratingNameView?.visible(false)
        ratingShopView?.visible(false)

        // A rating without a creation date shows the current date instead.
        ratingDateView?.text = getString(R.string.user_order_rating_comment_date,
                rateDateFormat.format(rating?.created ?: Date()))

        // 16 dp on every side, converted to pixels for the current screen density.
        mainView?.setPadding(AppUtils.convertDpToPixel(16),
                AppUtils.convertDpToPixel(16),
                AppUtils.convertDpToPixel(16),
                AppUtils.convertDpToPixel(16))

        ratingView?.setRatingAverage(rating?.overallDecimal)
        ratingView?.setRatingNumVisibility(false)

        ratingQualityView?.text = getString(R.string.user_rating_quality, rating?.quality)
        ratingSpeedView?.text = getString(R.string.user_rating_speed, rating?.deliveryTime)
        ratingServiceView?.text = getString(R.string.user_rating_service, rating?.service)

        // check if comment empty or null
        if (TextUtils.isEmpty(rating?.comment)) {
            // TextUtils.isEmpty is true for both null and "". Either case shows the no-comment
            // text in the secondary color.
            ratingCommentView?.setTextColor(ContextCompat.getColor(ratingCommentView.context, R.color.secondaryText))
            ratingCommentView?.setText(R.string.user_rating_no_comment)
        } else {
            ratingCommentView
                    ?.setTextColor(ContextCompat.getColor(ratingCommentView.context, R.color.primaryText))
            ratingCommentView?.text = rating?.comment
        }

        orderRateContainer?.visibility = View.VISIBLE
    }

    /**
     * Same guard as setUpRateView. On a rated order, tapping the card reopens the rating flow
     * while the order can still be rated, or explains that it cannot.
     */
    private fun setupEditRatingListener(userOrder: UserOrder) {
        if (!userOrder.isRated || userOrder.rating == null) {
            return
        }

        mainViewContainer?.setOnClickListener {
            if (userOrder.canBeRated()) {
                rateOrder(userOrder)
            } else {
                showEditRatingUnavailable()
            }
        }
    }

    private fun showEditRatingUnavailable() {
        val rateUnavailableSheet = RatingBottomSheet(
                RatingBottomSheet.RatingResult.RATE_UNAVAILABLE)

        // Shown on the activity's fragment manager, whereas the shortage sheet uses the child
        // fragment manager.
        rateUnavailableSheet.show(requireActivity().supportFragmentManager, rateUnavailableSheet.tag)
    }

    override fun showProductShortageBottomSheet() {
        // Both buttons dismiss the sheet. Accept continues the reorder through the presenter, and
        // reject only makes the button usable again.
        val productShortageBottomSheet = ProductShortageSheet()
        productShortageBottomSheet.show(childFragmentManager, productShortageBottomSheet.tag)
        productShortageBottomSheet.setOnProductShortageListener(object : ProductShortageSheet.ShortageListener {
            override fun onAcceptClick() {
                productShortageBottomSheet.dismiss()
                presenter?.startReorder()
            }

            override fun onRejectClick() {
                productShortageBottomSheet.dismiss()
                enableAddToCartButton()
            }
        })
    }

    private fun updateCartViews(userOrder: UserOrder) {
        // A fresh model per call, so data from a previous showOrder never leaks into the views.
        cartMapModel = CartMapModel().apply {
            updateWithOrder(userOrder)
        }

        val attributeItems: MutableList<AttributeAdapter.AttributeItem> = ArrayList()

        // A null tip counts as 0. For example, a tip of 2.5 adds one cash row, while 0 or null
        // adds none.
        if ((userOrder.tip ?: 0.0) > 0) {
            attributeItems.add(AttributeAdapter.AttributeItem(userOrder.tip, null, R.drawable.ic_cash,
                    getString(R.string.tip)))
        }

        // The coupon view is only ever shown here, never hidden. When coupons are null it keeps
        // its current state.
        if (cartMapModel?.coupons != null) {
            orderCoupon?.visible(true)
            orderCoupon?.setSubtitle((cartMapModel?.coupons))
        }

        // A missing shop type falls back to the list layout.
        cartProductsView?.setCart(cartMapModel, cartMapModel?.shopType
                ?: ShopListLayout.LIST, attributeItems)

        restaurantLogo?.loadAvatarImage(userOrder.restaurant?.logo)
        restaurantName?.text = userOrder.restaurant?.name
        // Hidden here. updateTransportMethod, called below, shows it again for non-standard
        // transport.
        addressInfoView?.visible(false)
        orderCost?.setPriceSubtitle(userOrder.price)

        updateTransportMethod(userOrder)
        setUpRateView(userOrder)
        setupEditRatingListener(userOrder)
    }

    private fun updateTransportMethod(userOrder: UserOrder) {
        // STANDARD shows the order's delivery street and area. Any other view type, or a missing
        // model, is treated as take-away and shows the shop's street.
        if (cartMapModel?.transportMethod?.viewType == TransportViewType.STANDARD) {
            orderAddress?.setTitle(getString(R.string.ORDER_CONFIRMATION_BASIC_INFO_ADDRESS_DELIVERY_TITLE))
            orderAddress?.setSubtitle("${userOrder.deliveryAddress?.street}, ${userOrder
                    .deliveryAddress?.area}")

            addressInfoView?.visible(false)
            timeSlotView?.setTitle(getString(R.string.order_completed_time_slot_title_delivery))
        } else {
            orderAddress?.setTitle(getString(R.string.order_completed_take_away_title))
            orderAddress?.setSubtitle(cartMapModel?.shop?.address?.street)
            addressInfoView?.visible(true)
            addressInfoView?.setView(cartMapModel, "order_processing")
            // Registers this fragment as the callback, so tapping the shop address goes to
            // onTakeAwayAddressClicked and opens map navigation.
            addressInfoView?.setAddressInfoListener(this@UserOrderDetailFragment)
            timeSlotView?.setTitle(getString(R.string.order_completed_time_slot_title_take_away))
        }

        val transportMethod = userOrder.transportMethod
        // The time slot is shown only when the order's transport method is visible and has both a
        // title and a subtitle. Its title then replaces the one set above.
        if (transportMethod?.visible == true &&
                transportMethod.title != null && transportMethod.subtitle != null) {
            timeSlotView?.visible(true)
            timeSlotView?.setTitle(transportMethod.title)
            timeSlotView?.setSubtitle(transportMethod.subtitle)
        } else {
            timeSlotView?.visible(false)
        }
    }

    companion object {
        /**
         * Matched against the request code in onActivityResult to recognise the address picker's
         * result.
         */
        const val REQUEST_SELECT_ADDRESS = 100
        private const val ARG_ORDER_ID = "arg_order_id"
        private const val ARG_OPEN_ADD_RATING = "arg_open_add_rating"

        /**
         * Always writes both arguments, so onCreate finds an order id whenever the fragment is
         * created through this factory.
         */
        fun newInstance(orderId: Long, openAddRating: Boolean = false) = UserOrderDetailFragment().apply {
            arguments = Bundle().apply {
                putLong(ARG_ORDER_ID, orderId)
                putBoolean(ARG_OPEN_ADD_RATING, openAddRating)
            }
        }
    }
}
