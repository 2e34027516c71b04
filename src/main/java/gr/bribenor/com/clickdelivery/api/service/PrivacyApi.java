/*
 * Reads and updates the user's privacy profile at one path: the GET returns it, and the POST sends
 * a ConsentRequest body and receives the resulting profile.
 */
package gr.bribenor.com.clickdelivery.api.service;

import gr.bribenor.com.clickdelivery.data.model.request.ConsentRequest;
import gr.bribenor.com.clickdelivery.data.model.response.UserPrivacyResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PrivacyApi {

    @GET("/v2/privacy/profile/")
    Single<UserPrivacyResponse> getPrivacyProfileRx2();

    @POST("/v2/privacy/profile/")
    Single<UserPrivacyResponse> setPrivacyProfileRx2(@Body ConsentRequest request);
}
