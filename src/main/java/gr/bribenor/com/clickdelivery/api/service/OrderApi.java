/*
 * Declares Retrofit endpoints for ordering: a Cart is posted to fetch delivery methods, to
 * validate it and to submit it, while order ids drive the status, reorder, cancel and tracking
 * lookups. Each returns an RxJava 2 Single that emits one response or an error.
 */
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

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OrderApi {

    @POST("/v3/checkout/delivery_methods")
    Single<DeliveryMethodsResponse> getDeliveryMethods(@Body Cart cart);

    @POST("order/submit")
    Single<PaymentRedirectResponse> submitOrderRx2(@Body Cart cart);

    /**
     * The boxed Long must not be null, because Retrofit rejects a null value for the {id} path
     * segment when building the request.
     */
    @GET("order/status/{id}")
    Single<OrderStatusResponse> getOrderStatusRx2(@Path("id") Long orderId);

    @GET("order/reorder/{id}")
    Single<ReorderResponse> getReorderRx2(@Path("id") long orderId);

    /**
     * Every parameter is a reference type, so any null one is left out of the query string;
     * payment carries the gateway name.
     */
    @GET("coupons/validate")
    Single<DiscountResponse> validateCouponRx2(@Query("coupon") String couponCode, @Query("shop_id") Long
            shopId, @Query("payment") String paymentGateway);

    @POST("/v2/order/validate")
    Single<ValidatedCartResponse> validateCartRx2(@Body Cart cart);

    /**
     * Cancellation is a GET with the id in the path.
     */
    @GET("/v2/order/{id}/cancel")
    Single<ApiResponse> cancelOrderRx2(@Path("id") Long orderId);

    @GET("/v3/user/orders/tracking")
    Single<TrackingResponse> getOrderTrackingStatus(@Query("order_id") Long orderId);
}
