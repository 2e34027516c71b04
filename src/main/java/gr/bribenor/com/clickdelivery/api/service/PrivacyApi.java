package gr.bribenor.com.clickdelivery.api.service;

import gr.bribenor.com.clickdelivery.data.model.request.ConsentRequest;
import gr.bribenor.com.clickdelivery.data.model.response.UserPrivacyResponse;

import l.a.n_2;

import retrofit2.z.Body;
import retrofit2.z.GET;
import retrofit2.z.POST;

/**
 * GET and POST share one path and both return UserPrivacyResponse.
 */
public interface PrivacyApi {

    @GET("/v2/privacy/profile/")
    n_2<UserPrivacyResponse> getPrivacyProfileRx2();

    @POST("/v2/privacy/profile/")
    n_2<UserPrivacyResponse> setPrivacyProfileRx2(@Body ConsentRequest request);
}
