package gr.bribenor.com.clickdelivery.api.service;

import com.bribenor.domain.model.models_from_main_project.Cart;

import gr.bribenor.com.clickdelivery.data.api.command.TrackingResponse;
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse;
import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethodsResponse;
import gr.bribenor.com.clickdelivery.data.model.response.DiscountResponse;
import gr.bribenor.com.clickdelivery.data.model.response.OrderStatusResponse;
import gr.bribenor.com.clickdelivery.data.model.response.PaymentRedirectResponse;
import gr.bribenor.com.clickdelivery.data.model.response.ReorderResponse;
import gr.bribenor.com.clickdelivery.data.model.response.ValidatedCartResponse;

import l.a.n_2;

import retrofit2.z.Body;
import retrofit2.z.GET;
import retrofit2.z.POST;
import retrofit2.z.Path;
import retrofit2.z.Query;

/**
 * The cart is the request body for delivery methods, submission and validation alike.
 */
public interface OrderApi {

    @POST("/v3/checkout/delivery_methods")
    n_2<DeliveryMethodsResponse> getDeliveryMethods(@Body Cart cart);

    @POST("order/submit")
    n_2<PaymentRedirectResponse> submitOrderRx2(@Body Cart cart);

    @GET("order/status/{id}")
    n_2<OrderStatusResponse> getOrderStatusRx2(@Path("id") Long orderId);

    @GET("order/reorder/{id}")
    n_2<ReorderResponse> getReorderRx2(@Path("id") long orderId);

    /**
     * Any null argument is dropped from the query. For example, a null shopId sends only coupon
     * and payment.
     */
    @GET("coupons/validate")
    n_2<DiscountResponse> validateCouponRx2(@Query("coupon") String couponCode, @Query("shop_id") Long
            shopId, @Query("payment") String paymentGateway);

    @POST("/v2/order/validate")
    n_2<ValidatedCartResponse> validateCartRx2(@Body Cart cart);

    /**
     * Cancellation uses GET, not POST.
     */
    @GET("/v2/order/{id}/cancel")
    n_2<ApiResponse> cancelOrderRx2(@Path("id") Long orderId);

    @GET("/v3/user/orders/tracking")
    n_2<TrackingResponse> getOrderTrackingStatus(@Query("order_id") Long orderId);
}
