package gr.bribenor.com.clickdelivery.api.service;

import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse;
import gr.bribenor.com.clickdelivery.data.model.response.CreditCardListResponse;
import gr.bribenor.com.clickdelivery.data.model.response.PayPalAccountsResponse;
import gr.bribenor.com.clickdelivery.data.model.response.TicketResponse;
import gr.bribenor.com.clickdelivery.data.model.response.TicketUrlResponse;
import gr.bribenor.com.clickdelivery.data.model.response.TokenResponse;

import l.a.n_2;

import retrofit2.z.Field;
import retrofit2.z.FormUrlEncoded;
import retrofit2.z.GET;
import retrofit2.z.POST;

/**
 * Every path is root-absolute under /api/v1/ext, so any path segment in the base URL is ignored.
 */
public interface PaymentMethodApi {

    @GET("/api/v1/ext/piraeus/methods/")
    n_2<CreditCardListResponse> getCreditCardsRx2();

    /**
     * This is form-encoded, so the token travels as a body field, not in the query.
     */
    @FormUrlEncoded
    @POST("/api/v1/ext/piraeus/methods/delete")
    n_2<ApiResponse> deleteCreditCardRx2(@Field("token") String token);

    @GET("/api/v1/ext/piraeus/methods/add")
    n_2<TicketUrlResponse> getCreditCardTicketRx2();

    @GET("/api/v1/ext/braintree/token/")
    n_2<TokenResponse> getPayPalTokenForOneTimePaymentRx2();

    /**
     * GET and POST share /api/v1/ext/paypal/methods/add. GET returns a ticket, and POST sends a
     * nonce field.
     */
    @GET("/api/v1/ext/paypal/methods/add")
    n_2<TicketResponse> getPayPalTicketURLForVaultRx2();

    @GET("/api/v1/ext/paypal/methods/")
    n_2<PayPalAccountsResponse> getPayPalAccountsRx2();

    @FormUrlEncoded
    @POST("/api/v1/ext/paypal/methods/add")
    n_2<ApiResponse> addPayPalAccountWithNonceRx2(@Field("nonce") String nonce);

    @FormUrlEncoded
    @POST("/api/v1/ext/paypal/methods/delete")
    n_2<ApiResponse> deletePayPalAccountRx2(@Field("token") String token);
}
