/*
 * Declares one Retrofit GET that fetches the city list as an RxJava 2 Single.
 */
package gr.bribenor.com.clickdelivery.api.service;

import gr.bribenor.com.clickdelivery.data.model.response.CityListResponse;

import io.reactivex.Single;

import retrofit2.http.GET;

public interface RegionApi {

    @GET("regions/clients")
    Single<CityListResponse> getCities();
}
