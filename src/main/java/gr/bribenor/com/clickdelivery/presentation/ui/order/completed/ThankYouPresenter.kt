/*
 * Drives the screen shown after an order is placed. It polls the order's acceptance status, then
 * loads user statistics and order details together, and for orders that support tracking it polls
 * live tracking and passes each state to the view. onSetUp is expected before checkOrderStatus,
 * because it sets orderId, eventOrigin, the cart model and whether the screen started without a
 * cart (treated as a deeplink). Every subscription goes into compositeDisposable.
 * removeHttpRequests clears those subscriptions and any retry posted on handler, so each new poll
 * cancels the one before it.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.order.completed

import android.os.Handler
import com.google.gson.Gson
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel
import gr.bribenor.com.clickdelivery.data.model.Delivery
import gr.bribenor.com.clickdelivery.data.model.UserStatistics
import gr.bribenor.com.clickdelivery.data.model.request.ScreenEvent
import gr.bribenor.com.clickdelivery.data.model.response.OrderResponse
import gr.bribenor.com.clickdelivery.data.model.response.UserStatisticsResponse
import gr.bribenor.com.clickdelivery.data.model.response.notification.NotificationApiResponse
import gr.bribenor.com.clickdelivery.date.DateFormatter
import gr.bribenor.com.clickdelivery.domain.data.delay.OrderStatus
import gr.bribenor.com.clickdelivery.events.OrderTrackingEvent
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.BaseNotificationPresenter
import gr.bribenor.com.clickdelivery.presentation.views.OrderTrackingView
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.norvevik.g.maps.model.LatLng
import timber.log.Timber

class ThankYouPresenter(

        private val orderRepository: OrderApi,
        private val userRepository: UserApi,
        override val miscRepository: MiscApi

) : BaseNotificationPresenter<OrderCompletedView>(), OrderCompletedPresenter {

    /**
     * Set only on the first checkOrderStatus call and kept across retries. Both the repository's
     * repeated polling and StatusRetryRunnable therefore measure elapsed time from the first
     * request, not from the latest retry.
     */
    var startedTimeOrderRequestStatus: Long? = null
    /**
     * Latest status from the status poll, passed along to the view callbacks. It stays null until
     * the first emission arrives.
     */
    var orderStatus: Delivery? = null
    var cartMapModel: CartMapModel? = null

    private var userStatistics: UserStatistics? = null
    private var orderId: Long = 0
    private var hasCheckedForNotifications = false
    /**
     * onSetUp overwrites this with cartMapModel == null. It decides whether statistics are
     * fetched, whether the cart model is rebuilt from the order or updated in place, and whether
     * the back button is shown.
     */
    private var isComingFromDeeplink = true

    private var eventOrigin = "checkout"

    /**
     * Holds the last tracking state so that OrderTrackingEvent is posted only when the state
     * changes, not on every poll. Because it starts as null, the first emission always posts an
     * event.
     */
    private var previousOrderTrackingState: OrderStatus? = null
    /**
     * Created at construction, so it uses the looper of the thread that builds the presenter. It
     * holds the delayed retry runnables.
     */
    val handler = Handler()

    /**
     * Clears earlier requests before subscribing, so only one tracking poll runs at a time. Each
     * emission becomes a TrackingDataModel, and the view is updated through one of three branches.
     * Errors are handled by TrackingErrorHandler.
     */
    internal fun getOrderTrackingStatus() {
        view?.initToolbar(isComingFromDeeplink)
        removeHttpRequests()
        orderRepository.getOrderTrackingStatusOnRepeat(orderId)
                .subscribeBy(onError = TrackingErrorHandler(), onNext = {
                    Timber.d(Gson().toJson(it))
                    if (it.state == OrderStatus.ORDER_RECEIVED) {
                        // For ORDER_RECEIVED the ETA becomes the cart's estimate, or "30",
                        // followed by an apostrophe. For example, an estimate of 25 gives "25'".
                        // Missing shop or address coordinates below fall back to 0.0.
                        it.deliveryEta = "${cartMapModel?.deliveryTimeEstimation ?: "30"}'"
                    }
                    val trackingData = OrderTrackingView.TrackingDataModel(
                            it.state,
                            it.view,
                            it.totalSteps,
                            it.deliveryEta,
                            it.state.isCompleted,
                            isComingFromDeeplink,
                            LatLng(cartMapModel?.shop?.address?.latitude
                                    ?: 0.0, cartMapModel?.shop?.address?.longitude
                                    ?: 0.0),
                            LatLng(cartMapModel?.address?.latitude ?: 0.0, cartMapModel?.address?.longitude
                                    ?: 0.0),
                            it.deliveryVehicleLatLng
                    )

                    if (!hasCheckedForNotifications) {
                        // Notifications are fetched on the first tracking emission only. The flag
                        // stops a refetch on every later poll.
                        checkForNotifications()
                        hasCheckedForNotifications = true
                    }
                    when {
                        // Completed and cancelled states stop polling and hide the toolbar. In any
                        // other state polling continues and the toolbar stays visible.
                        trackingData.trackingState.isCompleted -> {
                            removeHttpRequests()
                            hideToolbarAndUpdateBackButtonVisibility()
                            view?.orderAccepted(orderStatus, cartMapModel, userStatistics, isComingFromDeeplink)
                            view?.showOrderTrackingViewCompletedState(trackingData.trackingState
                                    .animation(trackingData.viewState))
                        }
                        trackingData.trackingState == OrderStatus.CANCELLED -> {
                            removeHttpRequests()
                            hideToolbarAndUpdateBackButtonVisibility()
                            view?.orderRejected(null, cartMapModel, isComingFromDeeplink)
                        }
                        else -> {
                            view?.showToolbar()
                            view?.orderAccepted(orderStatus, cartMapModel, userStatistics, isComingFromDeeplink)
                            view?.showOrderTrackingView(trackingData)
                        }
                    }

                    if (previousOrderTrackingState != trackingData.trackingState) {
                        // Updated before posting, so a repeated state on the next poll does not
                        // post the event again.
                        previousOrderTrackingState = trackingData.trackingState
                        EventBus.getDefault().post(OrderTrackingEvent(
                                cartMapModel?.shop?.id,
                                cartMapModel?.shop?.name,
                                orderId,
                                DateFormatter.dateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(Date()),
                                eventOrigin,
                                cartMapModel?.shopType,
                                trackingData.trackingState,
                                trackingData.viewState.isDelayed
                        ))
                    }
                }).addTo(compositeDisposable)
    }

    /**
     * When the screen has a cart, statistics come from the network. For a deeplink, the statistics
     * given to onSetUp are reused, or an empty UserStatistics if there were none, so the zip in
     * getOrderDetails makes no statistics request.
     */
    private fun getUserStatistics(): Single<UserStatistics> =
            if (!isComingFromDeeplink) {
                userRepository.statistics()
                        .map(UserStatisticsMapper)
            } else {
                userStatistics?.let {
                    Single.just(it)
                } ?: Single.just(UserStatistics())
            }

    private fun hideToolbarAndUpdateBackButtonVisibility() {
        view?.hideToolbar()
        // The back button is shown only for a deeplink.
        if (isComingFromDeeplink) {
            view?.showBackButton()
        } else {
            view?.hideBackButton()
        }
    }

    /**
     * A network error reports its localized message, or an empty string when that message is null.
     * A response without isSuccess reports its errorCode instead.
     */
    override fun cancelOrder(orderId: Long) {
        orderRepository.cancelOrder(orderId)
                .subscribeBy(onError = {
                    Timber.e(it)
                    view?.onOrderCanceledError(it.localizedMessage ?: "")
                }, onSuccess = {
                    if (it.isSuccess) {
                        view?.onOrderCanceledSuccess(cartMapModel)
                    } else {
                        view?.onOrderCanceledError(it.errorCode)
                    }
                }).addTo(compositeDisposable)
    }

    /**
     * Records orderId and the start time, then polls. onComplete means the repeated stream ended
     * without a decisive status, and this is shown as a timeout. Errors retry through
     * OrderStatusErrorHandler.
     */
    override fun checkOrderStatus(orderId: Long) {
        removeHttpRequests()
        this.orderId = orderId
        if (startedTimeOrderRequestStatus == null) {
            startedTimeOrderRequestStatus = System.currentTimeMillis()
        }
        orderRepository.getOrderStatusOnRepeat(orderId, startedTimeOrderRequestStatus ?: System.currentTimeMillis())
                .subscribeBy(onComplete = {
                    view?.orderTimeOutRejection(orderStatus, cartMapModel)
                    removeHttpRequests()
                }, onError = OrderStatusErrorHandler(orderId), onNext = {
                    orderStatus = it.orderStatus
                    if (!it.orderStatus.isSubmitted) {
                        // Polling stops as soon as the status is no longer submitted, even if the
                        // status is one that none of the branches below handles.
                        removeHttpRequests()
                    }

                    if (it.isSuccess) {
                        // Statuses are acted on only when isSuccess is true. Accepted moves on to
                        // getOrderDetails, delayed shows a timeout and cancelled shows a
                        // rejection. Any other status changes nothing in the view.
                        if (it.orderStatus.isAccepted) {
                            getOrderDetails()
                        } else if (it.orderStatus.isDelayed) {
                            view?.orderTimeOutRejection(orderStatus, cartMapModel)
                        } else if (it.orderStatus.isCancelled) {
                            view?.orderRejected(orderStatus, cartMapModel, isComingFromDeeplink)
                        }
                    }
                }).addTo(compositeDisposable)
    }

    /**
     * Location is added only when the cart has a selected address. The restaurant id is -1 when no
     * shop is known.
     */
    override fun getNotificationRequestParams(): ScreenEvent {
        val notificationBuilder = ScreenEvent.newBuilder(ScreenEvent.ScreenName.THANKYOU)
        val userAddress = CartManager.getInstance().selectedAddress
        if (userAddress != null) {
            notificationBuilder.latitude(userAddress.latitude).longitude(userAddress.longitude)
        }

        notificationBuilder.restaurantId(cartMapModel?.shop?.id ?: -1)
        notificationBuilder.orderId(orderId)
        return notificationBuilder.build()
    }

    /**
     * Single.zip fails if either the statistics or the order request fails. On failure, a screen
     * that has a cart still shows the accepted state using cart data. A deeplink has no cart to
     * fall back on, so it shows an error.
     */
    override fun getOrderDetails() {
        Single.zip(getUserStatistics(), userRepository.getOrder(orderId), StatisticsOrderZipper)
                .subscribeBy(onError = {
                    if (!isComingFromDeeplink) {
                        checkForNotifications()
                        view?.showHeaderView(cartMapModel?.isBusinessDiscountEligible)
                        view?.orderAccepted(orderStatus, cartMapModel, userStatistics, isComingFromDeeplink)
                    } else {
                        view?.onError()
                    }
                }, onSuccess = {
                    userStatistics = it.first
                    val order = it.second.order
                    if (it.second.isSuccess && order != null) {
                        if (isComingFromDeeplink) {
                            // A deeplink builds a new cart model from the order. Otherwise the
                            // existing model is updated.
                            cartMapModel = CartMapModel().apply { updateWithOrder(order) }
                        } else {
                            cartMapModel?.updateWithOrderForThankYou(order)
                        }
                        // Orders with tracking hand the view over to the tracking poll. Other
                        // orders show the header and the accepted state straight away.
                        if (order.hasOrderTrackingThankYou()) {
                            getOrderTrackingStatus()
                        } else {
                            if (!isComingFromDeeplink) {
                                checkForNotifications()
                            }
                            view?.showHeaderView(cartMapModel?.isBusinessDiscountEligible)
                            view?.orderAccepted(orderStatus, cartMapModel, userStatistics, isComingFromDeeplink)
                        }
                    } else {
                        if (!isComingFromDeeplink) {
                            checkForNotifications()
                            view?.showHeaderView(cartMapModel?.isBusinessDiscountEligible)
                            view?.orderAccepted(orderStatus, cartMapModel, userStatistics, isComingFromDeeplink)
                        } else {
                            view?.onError()
                        }
                    }
                }).addTo(compositeDisposable)
    }

    override fun onFetchNonDismissibleNotifications(notifications: List<NotificationApiResponse>?) {
        view?.showNonDismissibleNotifications(notifications)
    }

    override fun onSetUp(orderId: Long?, eventOrigin: String?,
                         cartMapModel: CartMapModel?, userStatistics: UserStatistics?) {
        this.orderId = orderId ?: 0
        this.eventOrigin = eventOrigin ?: "checkout"
        this.cartMapModel = cartMapModel
        this.userStatistics = userStatistics
        // No cart means the screen came from a deeplink. In that case a skeleton is shown while
        // the details load.
        isComingFromDeeplink = cartMapModel == null
        if (isComingFromDeeplink) {
            view?.showSkeleton()
        } else {
            view?.orderStatusIdle()
        }
    }

    override fun removeHttpRequests() {
        // clear() disposes the current subscriptions but leaves the container usable for new ones.
        compositeDisposable.clear()
        // A null token removes every pending callback on this handler, which cancels both kinds of
        // retry.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Pairs the statistics with the order response so that one subscriber receives both.
     */
    private object StatisticsOrderZipper : BiFunction<UserStatistics, OrderResponse, Pair<UserStatistics, OrderResponse>> {
        override fun apply(statistics: UserStatistics, orderResponse: OrderResponse): Pair<UserStatistics, OrderResponse> = Pair(statistics, orderResponse)
    }

    private object UserStatisticsMapper : Function<UserStatisticsResponse, UserStatistics> {
        override fun apply(it: UserStatisticsResponse): UserStatistics = it.userStatistics
    }

    /**
     * On any tracking error it clears the requests and calls getOrderTrackingStatus again after 10
     * seconds. This handler sets no limit on the number of retries.
     */
    inner class TrackingErrorHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            Timber.d("ThankYouPresenter - On Error: $it")
            removeHttpRequests()
            handler.postDelayed(TrackingRetryRunnable(), 10000)
        }

        private inner class TrackingRetryRunnable : Runnable {
            override fun run() {
                getOrderTrackingStatus()
            }
        }
    }

    /**
     * Retries the status poll after 5 seconds, using the orderId captured when the handler was
     * created.
     */
    inner class OrderStatusErrorHandler(private val orderId: Long) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            removeHttpRequests()
            handler.postDelayed(StatusRetryRunnable(), 5000)
        }

        private inner class StatusRetryRunnable : Runnable {
            override fun run() {
                // If polling started at time t, a retry running at t+601000 gives 601000 > 600000,
                // so a timeout is shown. A retry at t+300000 polls again. If the start time is
                // null, the difference is 0 and the poll retries.
                if (System.currentTimeMillis() - (startedTimeOrderRequestStatus ?: System.currentTimeMillis()) > TRACKING_STATUS_MAX_TIME) {
                    view?.orderTimeOutRejection(orderStatus, cartMapModel)
                } else {
                    checkOrderStatus(orderId)
                }
            }
        }
    }

    private companion object {
        // Stop retrying the order status ten minutes after the first request.
        const val TRACKING_STATUS_MAX_TIME = 600000L
    }
}
