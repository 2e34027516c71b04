/*
 * Declares Retrofit endpoints for stored payment methods under two provider paths, one for cards
 * and one for wallet accounts. Listing and ticket or token fetches are GETs. Adding by nonce and
 * deleting by token are form-encoded POSTs, each field sent as an
 * application/x-www-form-urlencoded pair.
 */
package gr.bribenor.com.clickdelivery.api.service;

import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse;
import gr.bribenor.com.clickdelivery.data.model.response.CreditCardListResponse;
import gr.bribenor.com.clickdelivery.data.model.response.PayPalAccountsResponse;
import gr.bribenor.com.clickdelivery.data.model.response.TicketResponse;
import gr.bribenor.com.clickdelivery.data.model.response.TicketUrlResponse;
import gr.bribenor.com.clickdelivery.data.model.response.TokenResponse;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PaymentMethodApi {

    @GET("/api/v1/ext/piraeus/methods/")
    Single<CreditCardListResponse> getCreditCardsRx2();

    @FormUrlEncoded
    @POST("/api/v1/ext/piraeus/methods/delete")
    Single<ApiResponse> deleteCreditCardRx2(@Field("token") String token);

    @GET("/api/v1/ext/piraeus/methods/add")
    Single<TicketUrlResponse> getCreditCardTicketRx2();

    @GET("/api/v1/ext/braintree/token/")
    Single<TokenResponse> getPayPalTokenForOneTimePaymentRx2();

    @GET("/api/v1/ext/paypal/methods/add")
    Single<TicketResponse> getPayPalTicketURLForVaultRx2();

    @GET("/api/v1/ext/paypal/methods/")
    Single<PayPalAccountsResponse> getPayPalAccountsRx2();

    /**
     * Shares its path with the ticket GET above; only the POST method and the nonce field tell the
     * two requests apart.
     */
    @FormUrlEncoded
    @POST("/api/v1/ext/paypal/methods/add")
    Single<ApiResponse> addPayPalAccountWithNonceRx2(@Field("nonce") String nonce);

    @FormUrlEncoded
    @POST("/api/v1/ext/paypal/methods/delete")
    Single<ApiResponse> deletePayPalAccountRx2(@Field("token") String token);
}
