/*
 * Declares Retrofit endpoints that list offers near a location and accept or reject one by offer
 * id. Every parameter is a primitive, so each query value is always sent.
 */
package gr.bribenor.com.clickdelivery.api.service;

import gr.bribenor.com.clickdelivery.data.model.response.OrderAcceptedResponse;
import gr.bribenor.com.clickdelivery.data.model.response.OrderRejectedResponse;
import gr.bribenor.com.clickdelivery.data.model.response.PinataResponse;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PinataApi {

    @GET("pinata/offer/list")
    Single<PinataResponse> getOffersRx2(@Query("lat") double latitude, @Query("lon") double longitude);

    @GET("pinata/offer/accept")
    Single<OrderAcceptedResponse> acceptPinataRx2(@Query("offer_id") long offerId, @Query("reservation_code") long reservationCode);

    /**
     * Same reject request as the next method, exposed as an RxJava 1 Observable instead of an
     * RxJava 2 Single.
     */
    @GET("pinata/offer/reject")
    rx.Observable<OrderRejectedResponse> rejectPinata(@Query("offer_id") long offerId);

    @GET("pinata/offer/reject")
    Single<OrderRejectedResponse> rejectPinataRx2(@Query("offer_id") long offerId);
}
