/*
 * Declares the order calls: cart validation, delivery methods, coupon checks, submission, reorder,
 * cancelling and status tracking. One-shot calls return Single. The two status calls return
 * Flowable, which can emit many values over one subscription.
 */
package gr.bribenor.com.clickdelivery.datasource.api

import com.bribenor.domain.model.models_from_main_project.Cart
import gr.bribenor.com.clickdelivery.data.domain.OrderTrackingModel
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse
import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethodsResponse
import gr.bribenor.com.clickdelivery.data.model.response.DiscountResponse
import gr.bribenor.com.clickdelivery.data.model.response.OrderStatusResponse
import gr.bribenor.com.clickdelivery.data.model.response.PaymentRedirectResponse
import gr.bribenor.com.clickdelivery.data.model.response.ReorderResponse
import gr.bribenor.com.clickdelivery.data.model.response.ValidatedCartResponse
import io.reactivex.Flowable
import io.reactivex.Single

interface OrderApi {

    /**
     * The cart parameter is nullable here, as it is in validateCart and getDeliveryMethods.
     */
    fun submitOrder(cart: Cart?): Single<PaymentRedirectResponse>

    fun validateCart(cart: Cart?): Single<ValidatedCartResponse>

    fun validateCoupon(code: String, chainId: Long, cityCode: String?): Single<DiscountResponse>

    /**
     * Takes a timestamp beside the order id, while the tracking stream below takes only the id.
     */
    fun getOrderStatusOnRepeat(orderId: Long, timestamp: Long): Flowable<OrderStatusResponse>

    fun getReorder(orderId: Long): Single<ReorderResponse>

    fun cancelOrder(orderId: Long): Single<ApiResponse>

    fun getOrderTrackingStatusOnRepeat(orderId: Long): Flowable<OrderTrackingModel>

    fun getDeliveryMethods(cart: Cart?): Single<DeliveryMethodsResponse>
}
