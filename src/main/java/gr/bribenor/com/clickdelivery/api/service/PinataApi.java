package gr.bribenor.com.clickdelivery.api.service;

import gr.bribenor.com.clickdelivery.data.model.response.OrderAcceptedResponse;
import gr.bribenor.com.clickdelivery.data.model.response.OrderRejectedResponse;
import gr.bribenor.com.clickdelivery.data.model.response.PinataResponse;

import l.a.n_2;

import retrofit2.z.GET;
import retrofit2.z.Query;

public interface PinataApi {

    /**
     * The coordinates are primitives, so both are always sent, and 0.0 goes out as a real value.
     */
    @GET("pinata/offer/list")
    n_2<PinataResponse> getOffersRx2(@Query("lat") double latitude, @Query("lon") double longitude);

    @GET("pinata/offer/accept")
    n_2<OrderAcceptedResponse> acceptPinataRx2(@Query("offer_id") long offerId, @Query("reservation_code") long reservationCode);

    /**
     * This and rejectPinataRx2 call the same endpoint and differ only in the return wrapper.
     */
    @GET("pinata/offer/reject")
    s.d_2<OrderRejectedResponse> rejectPinata(@Query("offer_id") long offerId);

    @GET("pinata/offer/reject")
    n_2<OrderRejectedResponse> rejectPinataRx2(@Query("offer_id") long offerId);
}
