/*
 * Shows the screen after checkout and switches it between loading, idle, accepted, rejected or
 * delayed, cancelled and live-tracking states as the presenter reports on the order. newInstance
 * packs the order id, origin, cart model and user statistics into arguments, and onViewCreated
 * hands them to the presenter. Each onResume then asks the presenter for order details or a status
 * check, and onPause drops pending requests. The presenter answers through the view callbacks,
 * which set orderStatus and orderState, and the bottom button reads those to pick where to go.
 * Analytics go out on the default EventBus, with flags keeping the one-time events to one post per
 * fragment instance.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.order.completed

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Cart
import com.bribenor.domain.model.models_from_main_project.SelectedTransportMethod
import com.bribenor.domain.model.models_from_main_project.TransportViewType
import gr.bribenor.com.clickdelivery.remote.model.contact.OrderStage
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.mapper.cart.AddressMapModel
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel
import gr.bribenor.com.clickdelivery.data.mapper.cart.ShopMapModel
import gr.bribenor.com.clickdelivery.data.model.Delivery
import gr.bribenor.com.clickdelivery.data.model.UserStatistics
import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse
import gr.bribenor.com.clickdelivery.di.component.DaggerThankYouFragmentComponent
import gr.bribenor.com.clickdelivery.di.factory.OrderCompletedPresenterModule as ThankYouFragmentModule
import gr.bribenor.com.clickdelivery.events.CartMapOrderData as AcquisitionEvent
import gr.bribenor.com.clickdelivery.events.CancelOrderInfo
import gr.bribenor.com.clickdelivery.events.CheckoutOrderInfo
import gr.bribenor.com.clickdelivery.events.NotificationListInfo
import gr.bribenor.com.clickdelivery.events.OrderStatisticsEvent
import gr.bribenor.com.clickdelivery.events.PageTypeInfo
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.BaseNotificationMvpFragment as BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutAddressCallback
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.presentation.views.CancelOrderView
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.presentation.views.OrderTrackingView
import gr.bribenor.com.clickdelivery.presentation.views.cart.adapter.AttributeAdapter
import gr.bribenor.com.clickdelivery.presentation.views.contact.ContactModelGenerator
import gr.bribenor.com.clickdelivery.binding.RateUsPrompt
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.UiUtils
import gr.bribenor.com.clickdelivery.date.DateFormatter
import gr.bribenor.com.clickdelivery.view.extensions.fadeInView
import gr.bribenor.com.clickdelivery.view.extensions.fadeOutView
import gr.bribenor.com.clickdelivery.view.extensions.margin
import gr.bribenor.com.clickdelivery.view.extensions.openMapsNavigation
import gr.bribenor.com.clickdelivery.view.extensions.setHtml
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadAvatarImage
import kotlinx.android.synthetic.main.fragment_thankyou.*
import org.greenrobot.eventbus.EventBus
import java.util.Date
import java.util.Locale

/**
 * Acts as the MVP view for OrderCompletedPresenter. It is also the listener for the cancel-order
 * widget, the take-away address view and the tracking toolbar's back button, so those widgets call
 * back into the overrides below.
 */
class ThankYouFragment : BaseMvpFragment<OrderCompletedView, OrderCompletedPresenter>(), OrderCompletedView, CancelOrderView.CancelOrderListener, CheckoutAddressCallback, CustomSimpleToolbar.ToolbarBackListener {


    companion object {
        const val ORDER_ID = "order_id"
        const val ORDER_SCREEN_ORIGIN = "order_screen_origin"
        const val ORDER_CART_MAP_MODEL = "cartMapModel"
        const val ORDER_USER_STATISTICS = "userStatistics"
        const val DIALOG_TAG_EXIT_POLL = "exit_poll_dialog"


        /**
         * The keys written here are read back in onCreate (ORDER_ID) and onViewCreated (the rest).
         * cartMapModel and userStatistics may be null; a null cart makes
         * initiatedWithoutCartMapModel true, which changes what initOrderStatus asks the presenter
         * for.
         */
        fun newInstance(orderId: Long, orderScreenOrigin: String?, cartMapModel: CartMapModel?, userStatistics: UserStatistics?): ThankYouFragment {
            val args = Bundle()
            args.putLong(ORDER_ID, orderId)
            args.putString(ORDER_SCREEN_ORIGIN, orderScreenOrigin)
            args.putParcelable(ORDER_CART_MAP_MODEL, cartMapModel)
            args.putParcelable(ORDER_USER_STATISTICS, userStatistics)
            val fragment = ThankYouFragment()
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * Set once the acquisition, checkout and statistics events have been posted in orderAccepted,
     * so a repeated accepted callback on the same instance does not post them or show the rate-us
     * prompt again.
     */
    private var hasSentAcquisitionEvent: Boolean = false
    /**
     * Guards the single PageTypeInfo("order_confirmation") post in orderAccepted.
     */
    private var hasSentOrderConfirmationEvent: Boolean = false
    /**
     * True when no cart model came in the arguments. initOrderStatus then always requests full
     * order details instead of a status check.
     */
    private var initiatedWithoutCartMapModel: Boolean = false
    private var orderId: Long? = null
    /**
     * Last Delivery passed in by an accepted, rejected or time-out callback. A null value here
     * sends the bottom button to the restaurant list.
     */
    private var orderStatus: Delivery? = null
    /**
     * Kept in a field so onDestroy can unbind the prompt that showRateUsView bound to the
     * activity.
     */
    private var rateUsPrompt: RateUsPrompt? = null

    /**
     * Starts as SUBMITTED and is overwritten by each status callback, or set to CANCELLED after a
     * successful user cancel. The bottom button and initOrderStatus both branch on it.
     */
    private var orderState: Delivery.DeliveryStatus = Delivery.DeliveryStatus.SUBMITTED
    private val provisioning = AppState.getInstance().provisioning

    /**
     * Loaded lazily on first use, so the fragment needs an attached context by then. The in and
     * out pair is used only by animateViewOnChange and its listeners.
     */
    private val animOut by lazy { AnimationUtils.loadAnimation(context, R.anim.swith_slide_out_face_out) }
    private val animIn by lazy { AnimationUtils.loadAnimation(context, R.anim.swith_slide_in_face_in) }

    /**
     * Builds the Dagger component that injects the presenter, using the application component from
     * app when present.
     */
    override fun injectDependencies() {
        DaggerThankYouFragmentComponent.builder()
                .applicationComponent(app?.component)
                .thankYouFragmentModule(ThankYouFragmentModule())
                .build()
                .inject(this)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_thankyou
    }

    override fun getScreenType(): String = "order_processing"

    /**
     * Bundle.getLong returns 0 for a missing key, so orderId is null only when arguments is null.
     * A missing key gives 0 and is handled by the check in onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewFullScreen(true)
        orderId = arguments?.getLong(ORDER_ID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.statusBarColor = ContextCompat.getColor(view.context, R.color.white)
        initListeners()

        // A null or non-positive id sends the user home. Setup below still runs in the same call.
        val orderIdTemp = orderId ?: -1L
        if (orderIdTemp <= 0) {
            (activity as? OrderCompletedActivity)?.goBackToHome()
        }

        val bundle = arguments
        initiatedWithoutCartMapModel = bundle?.getParcelable<CartMapModel>(ORDER_CART_MAP_MODEL) == null

        // Passes the raw arguments to the presenter. The presenter's later callbacks
        // (orderAccepted, orderRejected, showOrderTrackingView and so on) drive every visible
        // state change.
        presenter?.onSetUp(
                orderId,
                bundle?.getString(ORDER_SCREEN_ORIGIN),
                bundle?.getParcelable(ORDER_CART_MAP_MODEL),
                bundle?.getParcelable(ORDER_USER_STATISTICS))

        // Starts the tracking view's lifecycle; the matching onResume, onPause, onLowMemory and
        // onDestroy calls are forwarded below.
        orderTrackingView?.onCreate()

    }

    private fun initListeners() {
        // Clears the shop type in the session before leaving. With no status yet, or a cancelled
        // or delayed order, the user goes to the restaurant list; an accepted or submitted order
        // goes home.
        btnBottomOrderCompleted?.setOnClickListener {
            UserSession.getInstance().resetShopType()
            if (orderStatus == null || orderState == Delivery.DeliveryStatus.CANCELLED || orderState == Delivery.DeliveryStatus.DELAYED) {
                (activity as? OrderCompletedActivity)?.goBackToRestaurantList()
            } else {
                (activity as? OrderCompletedActivity)?.goBackToHome()
            }
        }

        toolbarBackBtn?.setOnClickListener{onToolbarBackPressed()}
    }

    /**
     * STANDARD shows the placeholder icon and allows the call icon to be tapped; STATIC_MAP hides
     * it and disables taps. Any other or null view type leaves both as they were. The dial
     * listener is attached in every case.
     */
    private fun initRestaurantInfo(shop: ShopMapModel?, method: SelectedTransportMethod?) {
        if(method?.viewType == TransportViewType.STANDARD) {
            iconPlaceHolderView?.visible(true)
            restaurantCallIcon?.isClickable = true
        }else if(method?.viewType == TransportViewType.STATIC_MAP){
            iconPlaceHolderView?.visible(false)
            restaurantCallIcon?.isClickable = false
        }

        restaurantLogo?.loadAvatarImage(shop?.logo)
        restaurantName?.text = shop?.name
        restaurantCallIcon?.setOnClickListener {
            AppUtils.startDialerActivity(context, shop?.phone)
        }
    }

    /**
     * Fills the address row. STANDARD shows the user's delivery address and keeps the extra
     * address panel hidden. STATIC_MAP is a take-away order: it shows the shop's address, reveals
     * the panel and registers this fragment as its listener, so a tap reaches
     * onTakeAwayAddressClicked.
     */
    private fun initAddressInfo(model: AddressMapModel?, model1: CartMapModel?) {
        orderAddress?.setSubtitleComment(model?.comment)
        addressInfoView.visible(false)
        if(model1?.transportMethod?.viewType == TransportViewType.STANDARD) {
            orderAddress?.findViewById<TextView>(R.id.itemTitle)?.text = resources.getString(R.string.ORDER_CONFIRMATION_BASIC_INFO_ADDRESS_DELIVERY_TITLE)
            orderAddress?.setSubtitle(UiUtils.getDefaultAddressTitleWithArea(model))
            addressInfoView.visible(false)
        }else if(model1?.transportMethod?.viewType ==TransportViewType.STATIC_MAP){
            orderAddress?.findViewById<TextView>(R.id.itemTitle)?.text = resources.getString(R.string.order_completed_take_away_title)
            orderAddress?.setSubtitle(UiUtils.getDefaultAddressTitleWithArea(model1?.shop?.address))
            addressInfoView.visible(true)
            addressInfoView?.setView(model1, "order_processing")
            addressInfoView?.setAddressInfoListener(this)

        }

    }

    /**
     * Delivery addresses are shown without a tap action, so this callback does nothing.
     */
    override fun onDeliveryAddressClicked() {}

    override fun onTakeAwayAddressClicked(shop: ShopMapModel?) {
        activity?.openMapsNavigation(shop)
    }

    /**
     * The two card methods share one display and the two PayPal methods share another; each gets
     * the card number or PayPal email string. Any other or null method leaves the payment row
     * untouched.
     */
    private fun initPaymentInfo(method: Cart.PaymentMethod?, cardNumberPayPalEmail: String?) {
        when (method) {
            Cart.PaymentMethod.CASH -> orderPaymentMethod?.isCash()
            Cart.PaymentMethod.CREDIT_CARD -> orderPaymentMethod?.isCreditCardUnknown(cardNumberPayPalEmail)
            Cart.PaymentMethod.PIRAEUS_CREDIT_CARD -> orderPaymentMethod?.isCreditCardUnknown(cardNumberPayPalEmail)
            Cart.PaymentMethod.PAYPAL -> orderPaymentMethod?.isPayPal(cardNumberPayPalEmail)
            Cart.PaymentMethod.PAYPAL_VAULT -> orderPaymentMethod?.isPayPal(cardNumberPayPalEmail)
            else -> {}
        }
    }

    /**
     * Runs on every onResume. When the order is already ACCEPTED with a known status, or no cart
     * model was supplied, full details are requested, because the accepted screen needs the cart.
     * Otherwise the presenter is asked to check the status of orderId.
     */
    private fun initOrderStatus() {
        if (orderState == Delivery.DeliveryStatus.ACCEPTED && orderStatus != null || initiatedWithoutCartMapModel) {
            presenter?.getOrderDetails()
        } else {
            requestForOrderStatus()
        }
    }

    private fun requestForOrderStatus() {
        // without an order id or a presenter there is nothing to check, so leave the screen
        orderId?.let { id -> presenter?.checkOrderStatus(id) }
                ?: (activity as? OrderCompletedActivity)?.goBackToHome()
    }

    /**
     * Does nothing without statistics or when the activity is not a BaseActivity. shouldShow
     * decides from the Android order count (0 when unknown), and when it passes, the total order
     * count is saved before the delayed prompt is shown.
     */
    private fun showRateUsView(userStatistics: UserStatistics?) {
        if(userStatistics != null) {
            val rateUsPrompt = RateUsPrompt().also { this.rateUsPrompt = it }
            if (activity is BaseActivity) {
                activity?.let { rateUsPrompt.bind(it as BaseActivity) }
                if (rateUsPrompt.shouldShow(userStatistics.androidOrders ?: 0)) {
                    rateUsPrompt.saveOrderCount(userStatistics.totalOrders ?: 0)
                    rateUsPrompt.showWithDelay()
                }
            }
        }
    }


    /**
     * A missing status falls back to CANCELLED, so the bottom button leads to the restaurant list.
     * The server message and description are shown as HTML when present, with local strings as
     * fallback. isFavourite hides the bottom button.
     */
    override fun orderRejected(orderStatus: Delivery?, cartMapModel: CartMapModel?, isFavourite: Boolean) {
        this.orderStatus = orderStatus
        this.orderState = orderStatus?.status ?: Delivery.DeliveryStatus.CANCELLED

        val msg = orderStatus?.message
        if (msg != null) {
            statusRejectedTitle?.setHtml(msg)
        } else {
            statusRejectedTitle?.text = resources.getString(R.string.order_completed_rejected_title)
        }

        val subtitle = orderStatus?.description
        if (subtitle != null) {
            statusRejectedSubtitle?.setHtml(subtitle)
        } else {
            statusRejectedSubtitle?.text = resources.getString(R.string.ORDER_CONFIRMATION_CANCELLED_SUBTITLE)
        }
        statusRejectedIcon?.setAnimation("order_cancelled.json")
        statusRejectedIcon?.playAnimation()

        rejectedOrTimeOutOrder(isFavourite)

        rejectedContactView?.initView(ContactModelGenerator.generateContactModel(OrderStage.ORDER_REJECTED, cartMapModel))
        cancelOrderDividerView?.visible(true)
    }

    /**
     * Shared by rejection, time-out and user cancel. It shows only the rejected panel, turns the
     * bottom button into a back-to-restaurants action and refreshes the rejected contact view's
     * chat, phone and order id. Tapping the icon replays its animation.
     */
    private fun rejectedOrTimeOutOrder(isFavourite: Boolean) {
        includeOrderStatusIdle.visible(false)
        includeOrderStatusRejected?.visible(true)
        includeOrderStatusAccepted?.visible(false)
        skeleton?.visible(false)
        btnBottomOrderCompleted?.visible(!isFavourite)
        btnBottomOrderCompleted?.setButtonTextValue(resources.getString(R.string.order_cancelled_back_to_restaurants))
        btnBottomOrderCompleted?.setButtonStyle(ButtonCenterFullWidthView.ButtonStyle.AVAILABLE)
        initContactViewRejectedStated()

        statusRejectedIcon?.setOnClickListener { statusRejectedIcon?.playAnimation() }
    }

    /**
     * Chat is offered only when chat is enabled globally and the thank-you feature flag also
     * allows it. The phone option follows its own flag, and both read false when provisioning data
     * is missing.
     */
    private fun initContactViewAcceptedState(mapModel: CartMapModel?) {

        acceptedContactView?.initView(ContactModelGenerator.generateContactModel(OrderStage.ORDER_ACCEPTED, mapModel))
        val thankyouFeatures = provisioning?.features?.thankyou
        acceptedContactView?.updateState(provisioning?.mChatEnabled == true && thankyouFeatures?.getShowChat() == true,
                thankyouFeatures?.getShowCcPhone() == true)
        acceptedContactView?.setOrderId(orderId)
    }

    private fun initContactViewRejectedStated() {
        val thankyouFeatures = provisioning?.features?.thankyou
        rejectedContactView.updateState(provisioning?.mChatEnabled == true && thankyouFeatures?.getShowChat() == true, thankyouFeatures?.getShowCcPhone() == true)
        rejectedContactView?.setOrderId(orderId)
    }

    /**
     * Mirrors orderRejected, but a missing status falls back to DELAYED and the delayed texts and
     * time-out animation are used. The contact model uses the suspended stage, and the bottom
     * button stays visible.
     */
    override fun orderTimeOutRejection(orderStatus: Delivery?, cartMapModel: CartMapModel?) {
        this.orderStatus = orderStatus
        this.orderState = orderStatus?.status ?: Delivery.DeliveryStatus.DELAYED

        val msg = orderStatus?.message
        if (msg != null) {
            statusRejectedTitle?.setHtml(msg)
        } else {
            statusRejectedTitle?.text = resources.getString(R.string.order_completed_delayed_title)
        }

        val subtitle = orderStatus?.description
        if (subtitle != null) {
            statusRejectedSubtitle?.setHtml(subtitle)
        } else {
            statusRejectedSubtitle?.text = resources.getString(R.string.order_completed_delayed_subtitle)
        }

        statusRejectedIcon?.setAnimation("ef_time_out.json")
        rejectedContactView?.initView(ContactModelGenerator.generateContactModel(OrderStage.ORDER_SUSPENDED, cartMapModel))
        statusRejectedIcon?.playAnimation()

        rejectedOrTimeOutOrder(false)
    }

    /**
     * Shows the static header instead of live tracking and hides the toolbar, which also resets
     * the scroll view's top margin. isBitsCoin picks between two animations; null counts as false.
     */
    override fun showHeaderView(isBitsCoin: Boolean?) {
        headerView?.visible(true)
        orderTrackingView?.visible(false)
        hideToolbar()
        if (isBitsCoin == true) {
            statusAcceptedIcon?.setAnimation("order_confirmation_food_at_work.json")
            statusAcceptedIcon?.playAnimation()
        } else {
            statusAcceptedIcon?.setAnimation("order_confirmation.json")
            statusAcceptedIcon?.playAnimation()
        }
    }

    /**
     * Updates the status fields before anything else, because initCancelOrderFeature below reads
     * this.orderStatus rather than its parameter. After that it shows only the accepted panel and
     * fills products, order info, cancel option, contact and allergens.
     */
    override fun orderAccepted(orderStatus: Delivery?, cartMapModel: CartMapModel?, userStatistics: UserStatistics?, isFavourite: Boolean) {
        this.orderStatus = orderStatus
        this.orderState = orderStatus?.status ?: Delivery.DeliveryStatus.ACCEPTED
        if (!hasSentOrderConfirmationEvent && !isFavourite) {
            hasSentOrderConfirmationEvent = true
            EventBus.getDefault().post(PageTypeInfo("order_confirmation"))
        }
        includeOrderStatusIdle?.visible(false)
        includeOrderStatusRejected?.visible(false)
        skeleton?.visible(false)
        includeOrderStatusAccepted?.visible(true)
        btnBottomOrderCompleted?.visible(!isFavourite)
        context?.let {
            btnBottomOrderCompleted?.setButtonTintColor(ContextCompat.getColor(it, R.color.greyDark))
            btnBottomOrderCompleted?.setButtonTextColor(ContextCompat.getColor(it, R.color.white))
        }
        // Each order attribute becomes a row. The selected value is parsed as the extra cost, so
        // "1.50" gives 1.5 and non-numeric text gives null, and a missing title becomes "". A null
        // attribute list gives an empty list.
        val items = cartMapModel?.orderAttributes?.map {
            val extraCost: Double? = it?.selectedValue?.value?.toDoubleOrNull()
            AttributeAdapter.AttributeItem(extraCost, it?.messages?.icon, null, it?.messages?.title ?: "")
        }?.toMutableList() ?: arrayListOf()
        val mutableItems = ArrayList<AttributeAdapter.AttributeItem>()
        mutableItems.addAll(items)
        cartProductsView?.setCart(cartMapModel, cartMapModel?.shopType ?: ShopListLayout.LIST, mutableItems)

        initOrderInfoAcceptedState(orderStatus, cartMapModel)
        // The second argument is the shop's hasOwnDelivery flag, false when unknown. A true value
        // hides the cancel option.
        initCancelOrderFeature(orderStatus, cartMapModel?.shop?.hasOwnDelivery ?: false,
                cartMapModel?.shop?.name, cartMapModel?.shop?.phone)
        initContactViewAcceptedState(cartMapModel)

        allergensView?.setAllergensView(childFragmentManager)

        // Runs once per instance and never for a favourite. The prompt and events use the
        // statistics from this callback, and CheckoutOrderInfo marks a first order when
        // totalOrders is exactly 1.
        if(!hasSentAcquisitionEvent && !isFavourite){
            showRateUsView(userStatistics)
            if (cartMapModel != null) {
                EventBus.getDefault().post(CheckoutOrderInfo(userStatistics?.totalOrders == 1, orderId ?: 0L, userStatistics?.daysSinceLastOrder(), cartMapModel))
            }
            sendTrackerAcquisitionEvent(orderId, orderStatus, userStatistics, cartMapModel)
            hasSentAcquisitionEvent = true
        }
        statusAcceptedIcon?.setOnClickListener { statusAcceptedIcon.playAnimation() }
    }


    private fun initOrderInfoAcceptedState(orderStatus: Delivery?, cartMapModel: CartMapModel?) {
        titleAcceptedState?.setHtml(orderStatus?.message ?: "")
        subtitleAcceptedState?.text = String.format(getString(R.string.order_completed_accepted_time), getTime(orderStatus?.time
                ?: Date()))
        orderCost.setPriceSubtitle(cartMapModel?.amount ?: 0.0)
        if(cartMapModel?.coupons != null) {
            orderCoupon?.visible(true)
            orderCoupon?.setSubtitle(cartMapModel?.coupons)
        }
        initRestaurantInfo(cartMapModel?.shop, cartMapModel?.transportMethod)
        initAddressInfo(cartMapModel?.address, cartMapModel)
        initPaymentInfo(cartMapModel?.paymentMethod,cartMapModel?.paymentCardNumberPayPalEmail)
    }

    /**
     * Cancelling is offered only when provisioning enables it, the stored status says accepted and
     * the second flag is false; otherwise the cancel view is hidden.
     */
    private fun initCancelOrderFeature(orderStatus: Delivery?, isFavourite: Boolean, shopName: String?, shopPhone: String?) {
        val isFeatureEnabled = provisioning?.isCancelOrderEnabled == true
        if (isFeatureEnabled && this.orderStatus?.isAccepted == true && !isFavourite) {
            cancelOrderIsAvailableForHandling(orderStatus, shopName, shopPhone)
        } else {
            hideCancelOrderView()
        }
    }


    /**
     * OrderStatisticsEvent is always posted. The APP acquisition event follows when androidOrders
     * is exactly 1, and the REAL one when totalOrders is exactly 1, so a user's very first order
     * posts all three.
     */
    private fun sendTrackerAcquisitionEvent(orderId: Long?, orderStatus: Delivery?, userStatistics: UserStatistics?, cart: CartMapModel?) {
        EventBus.getDefault().post(OrderStatisticsEvent(cart, orderId, userStatistics))
        if (userStatistics?.androidOrders == 1) {
            EventBus.getDefault().post(AcquisitionEvent(cart, orderId, AcquisitionEvent.OrderSource.APP))
        }
        if (userStatistics?.totalOrders == 1) {
            EventBus.getDefault().post(AcquisitionEvent(cart, orderId, AcquisitionEvent.OrderSource.REAL))
        }
    }

    /**
     * On first display, while the tracking view is GONE, the header fades out, the tracking view
     * fades in and gets its data directly. Later updates go through animateViewOnChange so only
     * real state changes animate.
     */
    override fun showOrderTrackingView(trackingDataModel: OrderTrackingView.TrackingDataModel) {
        initToolbar(trackingDataModel.shouldShowBackButton)
        showToolbar()
        if(orderTrackingView.visibility==View.GONE) {
            headerView?.fadeOutView(300)
            orderInfoTitleView?.visible(true)
            orderTrackingView?.fadeInView()
            orderTrackingView?.update(trackingDataModel)

        }else{
            animateViewOnChange(trackingDataModel)
        }
    }

    /**
     * Returns from tracking to the header, with delivered texts and the given animation played at
     * 0.9 speed.
     */
    override fun showOrderTrackingViewCompletedState(lottieAnimationPath: String) {
        if (orderTrackingView?.visibility == View.VISIBLE) {
            orderTrackingView?.fadeOutView(300)
        }
        headerView?.fadeInView()
        titleAcceptedState?.text = getString(R.string.tracking_delivered_title)
        subtitleAcceptedState?.text = getString(R.string.tracking_delivered_subtitle)
        statusAcceptedIcon?.setAnimation(lottieAnimationPath)
        statusAcceptedIcon?.speed = 0.9f
        statusAcceptedIcon?.playAnimation()
    }

    private val CANCELLATION_WINDOW_MISSED = "cancellation_window_missed"

    /**
     * A missed cancellation window is shown as an expired timer. Any other code puts the widget
     * back to its confirm state and shows a generic error.
     */
    override fun onOrderCanceledError(errorCode: String) {
        if(errorCode == CANCELLATION_WINDOW_MISSED){
            cancelOrderView?.onTimerExpired()
        }else{
            cancelOrderView?.stateConfirm()
            showErrorDialog(R.string.warning, R.string.cancel_order_error, "DIALOG_TAG_ERROR")
        }
    }

    /**
     * Posts the cancel event only when a cart is known, with 0 standing in for an unknown delivery
     * time or order id. Setting CANCELLED makes the bottom button lead to the restaurant list. The
     * rejected layout is reused, its subtitle is replaced with the shop-specific text and its
     * contact view is hidden.
     */
    override fun onOrderCanceledSuccess(cart: CartMapModel?) {
        if (cart != null) {
            EventBus.getDefault().post(CancelOrderInfo(cart.transform(orderStatus?.deliveryTime
                    ?: 0, false, orderId ?: 0L)))
        }
        orderState = Delivery.DeliveryStatus.CANCELLED
        rejectedOrTimeOutOrder(false)
        statusRejectedSubtitle?.text = context?.getString(R.string.cancel_order_user_reject_subtext, cart?.shop?.name
                ?: "")
        rejectedContactView.visible(false)
    }

    /**
     * Of the four main panels only the skeleton stays visible, and the bottom button is hidden.
     */
    override fun showSkeleton() {
        includeOrderStatusIdle?.visible(false)
        includeOrderStatusRejected?.visible(false)
        includeOrderStatusAccepted?.visible(false)
        btnBottomOrderCompleted?.visible(false)
        skeleton?.visible(true)
    }

    /**
     * Shows only the idle panel and hides the bottom button.
     */
    override fun orderStatusIdle() {
        includeOrderStatusIdle?.visible(true)
        includeOrderStatusRejected?.visible(false)
        includeOrderStatusAccepted?.visible(false)
        btnBottomOrderCompleted?.visible(false)
        skeleton?.visible(false)
    }

    private fun hideCancelOrderView() {
        cancelOrderView?.visible(false)
    }


    /**
     * The countdown takes the window end, multiplied by 1000 as seconds, minus the current time in
     * milliseconds. A window of 100 at a clock of 40,000 ms leaves 60,000 ms. Without a status the
     * timer starts at 0.
     */
    private fun cancelOrderIsAvailableForHandling(orderStatus: Delivery?, shopName: String?, shopPhone: String?) {
        cancelOrderView?.visible(true)
        cancelOrderView?.setup(provisioning.cancelOrderTimeout, shopName ?: "", shopPhone ?: "")
        cancelOrderView?.setListener(this)
        orderStatus?.let {
            val timer = 1000 * it.cancellationWindow - System.currentTimeMillis()
            cancelOrderView?.startTimer(timer)
        } ?: cancelOrderView?.startTimer(0L)
    }


    /**
     * Called by the cancel widget once the user confirms. The presenter answers through
     * onOrderCanceledSuccess or onOrderCanceledError.
     */
    override fun onOrderRejected() {
        orderId?.let { presenter?.cancelOrder(it) }
    }


    /**
     * Forwards lifecycle callbacks to orderTrackingView, which gets onCreate in onViewCreated.
     * The rate-us prompt bound in showRateUsView is unbound as the fragment goes.
     */
    override fun onDestroy() {
        orderTrackingView?.onDestroy()
        (activity as? BaseActivity)?.let { rateUsPrompt?.unbind(it) }
        super.onDestroy()
    }

    override fun onLowMemory() {
        orderTrackingView?.onLowMemory()
        super.onLowMemory()
    }

    /**
     * Pending requests are dropped here; onResume sends a fresh status request through
     * initOrderStatus.
     */
    override fun onPause() {
        super.onPause()
        presenter?.removeHttpRequests()
        orderTrackingView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        initOrderStatus()
        orderTrackingView?.onResume()
    }

    /**
     * The dismiss listener is attached only when showErrorDialog returns a sheet. Any dismissal
     * then leaves the screen through the activity's back handling.
     */
    override fun onError() {
        showErrorDialog(R.string.failure, R.string.user_privacy_generic_error, "ERROR")?.apply {
            setBottomSheetDismissListener(object : BaseBottomSheet.BottomSheetDismissListener {
                override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {
                    activity?.onBackPressed()
                }

            })
        }
    }
    /**
     * The view's tag holds the last animation key, built from the tracking state and view state. A
     * changed key stores the new key and plays the out animation; the data update waits for the in
     * animation. The same key updates in place without animating.
     */
    private fun animateViewOnChange(trackingDataModel: OrderTrackingView.TrackingDataModel) {
        val tag = trackingDataModel.trackingState.animation(trackingDataModel.viewState)
        if(orderTrackingView.tag!=tag) {
            orderTrackingView.tag = tag
            animOut?.setAnimationListener(OutAnimationListener(trackingDataModel))
            orderTrackingView.startAnimation(animOut)
        }else{
            orderTrackingView?.update(trackingDataModel)
        }
    }

    /**
     * Chains the out animation into the in animation. The new tracking data is applied when the in
     * animation starts, so the view changes while it is hidden between the two.
     */
    private inner class OutAnimationListener(val trackingDataModel: OrderTrackingView.TrackingDataModel) : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {

        }

        override fun onAnimationEnd(animation: Animation) {
            orderTrackingView?.startAnimation(animIn)
            animIn?.setAnimationListener(InAnimationListener())
        }

        private inner class InAnimationListener : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                orderTrackingView?.update(trackingDataModel)
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        }

        override fun onAnimationStart(animation: Animation) {

        }
    }


    /**
     * Formats only the hour and minute in 24-hour form, so 2:05 pm shows as 14:05.
     */
    private fun getTime(date: Date): String {
        return DateFormatter.dateFormat("HH:mm").format(date)
    }

    /**
     * Both containers are emptied first, so each call replaces what an earlier one showed.
     * Notifications not placed at "page-bottom", including those with no placement, fill the top
     * container, showing at most the first two, with spacing above the second. Only the first
     * "page-bottom" one goes to the bottom container.
     */
    override fun showNonDismissibleNotifications(nonDismissibleNotifications: List<NotificationApiResponse>?) {
        // clear the view
        notificationsContainer?.removeAllViews()
        notificationsBottomContainer?.removeAllViews()
        // notifications not placed at the page bottom go to the top container
        val mobileTopList = nonDismissibleNotifications?.filter { response ->
            response.meta?.placement?.mobile != "page-bottom"
        } ?: emptyList()
        if (mobileTopList.isNotEmpty()) {
            notificationsContainer?.visible(true)
            notificationsContainer?.addView(createNotificationViewNonDismissible(mobileTopList[0]))
            if (mobileTopList.size > 1) {
                val view2 = createNotificationViewNonDismissible(mobileTopList[1])
                (view2?.layoutParams as LinearLayout.LayoutParams).topMargin = resources.getDimensionPixelSize(R.dimen.generic_vertical_spacing)
                notificationsContainer?.addView(view2)
            }
        } else {
            notificationsContainer?.visible(false)
        }

        // the first notification placed at the page bottom goes to the bottom container
        var notificationResponse = nonDismissibleNotifications?.firstOrNull { response ->
            response.meta?.placement?.mobile == "page-bottom"
        }
        if (notificationResponse != null) {
            notificationsBottomContainer?.visible(true)
            notificationsBottomContainer?.addView(createNotificationViewNonDismissible(notificationResponse, false))
        } else {
            notificationsBottomContainer?.visible(false)
        }
        // The list event is posted only for a non-empty list and covers every notification,
        // including ones not shown.
        if (nonDismissibleNotifications != null && nonDismissibleNotifications.isNotEmpty()) {
            EventBus.getDefault().post(NotificationListInfo("order_confirmation", nonDismissibleNotifications))
        }

    }

    private fun hideLiveTrackingHeaderAndSeparatorViews() {
        liveOrderTrackingContainerView?.visible(false)
        greyLighterSeparatorView?.visible(false)
    }

    private fun showLiveTrackingHeaderAndSeparatorViews() {
        liveOrderTrackingContainerView?.visible(true)
        greyLighterSeparatorView?.visible(true)
    }

    /**
     * The 64 top margin moves the scroll content below the visible toolbar, and hideToolbar sets
     * it back to 0. The live-tracking header and separator follow the toolbar's visibility.
     */
    override fun showToolbar() {
        orderTrackingToolbar?.visible(true)
        nestedScrollView?.margin(0f, 64f, 0f, 0f)
        showLiveTrackingHeaderAndSeparatorViews()
    }

    override fun hideToolbar() {
        orderTrackingToolbar?.visible(false)
        nestedScrollView?.margin(0f, 0f, 0f, 0f)
        hideLiveTrackingHeaderAndSeparatorViews()

    }

    override fun showBackButton() {
        toolbarBackBtn?.visible(true)
    }

    override fun hideBackButton() {
        toolbarBackBtn?.visible(false)
    }

    /**
     * The toolbar's back listener is set to this fragment only when the back button is shown, and
     * cleared otherwise.
     */
    override fun initToolbar(showBackButton: Boolean) {
        orderTrackingToolbar?.apply {
            setToolBarTitle(getString(R.string.own_delivery_review_title).toLowerCase(Locale.getDefault()))
            setToolBarTitleVisibility(true)
            enableElevation(true)
            if (showBackButton) {
                setListener(this@ThankYouFragment)
                showBackButton()
            } else {
                setListener(null)
                hideBackButton()
            }
        }
    }

    /**
     * Back from the toolbar is handled like the system back press of the host activity.
     */
    override fun onToolbarBackPressed() {
        activity?.onBackPressed()
    }


}
