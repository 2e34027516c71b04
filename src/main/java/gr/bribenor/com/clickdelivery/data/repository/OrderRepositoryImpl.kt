/*
 * Wraps each call of the injected order service in an RxJava stream that is subscribed on the
 * provider's io scheduler and delivers results on its ui scheduler, so callers can subscribe and
 * update views directly. Most methods pass their arguments straight through; getDeliveryMethods
 * also attaches the request cart to the response. The status poll turns a Single into a Flowable
 * and stops once elapsed time exceeds 600000 ms, checked both before another request is scheduled
 * and after each one completes, so the start time must be epoch milliseconds like
 * System.currentTimeMillis. The tracking poll has no end condition and repeats until the
 * subscriber disposes. Because subscribeOn sits before the repeat operators, every repeated
 * request is also subscribed on io.
 */
package gr.bribenor.com.clickdelivery.data.repository

import com.bribenor.domain.model.models_from_main_project.Cart
import gr.bribenor.com.clickdelivery.data.domain.OrderTrackingModel
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse
import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethodsResponse
import gr.bribenor.com.clickdelivery.data.model.response.DiscountResponse
import gr.bribenor.com.clickdelivery.data.model.response.OrderStatusResponse
import gr.bribenor.com.clickdelivery.data.model.response.PaymentRedirectResponse
import gr.bribenor.com.clickdelivery.data.model.response.ReorderResponse
import gr.bribenor.com.clickdelivery.data.model.response.ValidatedCartResponse
import gr.bribenor.com.clickdelivery.api.service.OrderApi
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Implements the datasource OrderApi interface, which shares its simple name with the injected
 * service type, so the interface is written fully qualified.
 */
class OrderRepositoryImpl(
    private val service: OrderApi,
    private val schedulerProvider: SchedulerProvider
) : gr.bribenor.com.clickdelivery.datasource.api.OrderApi {

    /**
     * A null cart is passed on unchecked, so its handling is left to the service.
     */
    override fun submitOrder(cart: Cart?): Single<PaymentRedirectResponse> =
        service.submitOrderRx2(cart)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    /**
     * Same threading as submitOrder: request subscribed on io, validated cart delivered on ui.
     */
    override fun validateCart(cart: Cart?): Single<ValidatedCartResponse> =
        service.validateCartRx2(cart)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    /**
     * The coupon and delivery code are required, while the payment method may be null and is
     * forwarded as is.
     */
    override fun validateCoupon(coupon: String, deliveryCode: Long, paymentMethod: String?): Single<DiscountResponse> =
        service.validateCouponRx2(coupon, deliveryCode, paymentMethod)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    /**
     * The response is enriched in map before the hop to the ui scheduler, so observers already see
     * the cart set.
     */
    override fun getDeliveryMethods(cart: Cart?): Single<DeliveryMethodsResponse> =
        service.getDeliveryMethods(cart).map {
            // apply returns the same response object, so map mutates and re-emits it rather than
            // building a copy.
            it.apply {
                // Stores the requested cart on the response; a null cart overwrites that field
                // with null.
                it.cart = cart
            }
        }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    // Polls the order status every 5 seconds until 10 minutes have passed since the given start time.
    override fun getOrderStatusOnRepeat(orderId: Long, startedTimeOrderRequestStatus: Long): Flowable<OrderStatusResponse> =
        service.getOrderStatusRx2(orderId)
            .subscribeOn(schedulerProvider.io())
            .repeatWhen { it.takeWhile { System.currentTimeMillis() - startedTimeOrderRequestStatus <= (10 * 60 * 1000) }.delay(5000L, TimeUnit.MILLISECONDS) }
            .repeatUntil { System.currentTimeMillis() - startedTimeOrderRequestStatus > (10 * 60 * 1000) }
            .observeOn(schedulerProvider.ui())

    // Polls the tracking status every 10 seconds.
    override fun getOrderTrackingStatusOnRepeat(orderId: Long): Flowable<OrderTrackingModel> =
        service.getOrderTrackingStatus(orderId)
            .subscribeOn(schedulerProvider.io())
            .map { OrderTrackingModel(it.data) }
            .repeatWhen { it.delay(10000L, TimeUnit.MILLISECONDS) }
            .observeOn(schedulerProvider.ui())

    /**
     * Only the generic ApiResponse comes back, with no order data.
     */
    override fun cancelOrder(orderId: Long): Single<ApiResponse> =
        service.cancelOrderRx2(orderId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    /**
     * One-shot status request without polling; unlike the polling method it accepts a nullable id
     * and is not an interface override.
     */
    fun getOrderStatus(orderId: Long?): Single<OrderStatusResponse> =
        service.getOrderStatusRx2(orderId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    /**
     * Single request subscribed on io and delivered on ui, with no extra mapping.
     */
    override fun getReorder(orderId: Long): Single<ReorderResponse> =
        service.getReorderRx2(orderId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
}
