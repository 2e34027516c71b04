package gr.bribenor.com.clickdelivery.api.service;

import gr.bribenor.com.clickdelivery.data.model.response.CityListResponse;

import l.a.n_2;

import retrofit2.z.GET;

public interface RegionApi {

    /**
     * This is a relative path, appended to the base URL's path.
     */
    @GET("regions/clients")
    n_2<CityListResponse> getCities();
}
