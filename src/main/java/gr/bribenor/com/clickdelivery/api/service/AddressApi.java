/*
 * Declares Retrofit endpoints for the user's saved addresses and for location lookups, each
 * returning an RxJava 2 Single that emits one parsed response or an error. Paths without a leading
 * slash resolve against the configured base URL, while those starting with "/" replace the base
 * path and start at the host root.
 */
package gr.bribenor.com.clickdelivery.api.service;

import gr.bribenor.com.clickdelivery.data.model.Address;
import gr.bribenor.com.clickdelivery.data.model.response.AddressListResponse;
import gr.bribenor.com.clickdelivery.data.model.response.AddressResponse;
import gr.bribenor.com.clickdelivery.data.model.response.AddressesResponse;
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AddressApi {

    /**
     * Restaurant-filtered overload; a null id makes Retrofit omit restaurant_id, so the same path
     * is then requested with no filter.
     */
    @GET("user/clients/address/")
    Single<AddressListResponse> getAddressList(@Query("restaurant_id") Long restaurant);

    /**
     * Same path as the overload above but keyed by coordinates; a null lat or lon is dropped from
     * the query string rather than sent empty.
     */
    @GET("user/clients/address/")
    Single<AddressListResponse> getAddressList(@Query("lat") Double lat, @Query("lon") Double lon);

    @GET("/v2/location/places/")
    Single<AddressesResponse> getAddressPredictionsListRx2(@Query("address") String searchTerm);

    @GET("/v2/location/reverseg/")
    Single<AddressesResponse> getAddressFromLatLonRx2(@Query("latitude") Double latitude,
            @Query("longitude") Double longitude);

    @POST("user/clients/address/cleanup")
    Single<AddressResponse> cleanAddressRx2(@Body Address address);

    @POST("user/clients/address")
    Single<AddressResponse> saveAddressRx2(@Body Address address);

    @GET("user/clients/address/{id}")
    Single<AddressResponse> getAddressRx2(@Path("id") Long id);

    /**
     * Deletion is a GET on the id path, not a DELETE; the primitive long means an id is always
     * supplied.
     */
    @GET("user/clients/address/{id}/delete")
    Single<ApiResponse> deleteAddressRx2(@Path("id") long addressId);

    @GET("regions/clients/convert/place/")
    Single<AddressResponse> convertPlaceToAddressRx2(@Query("id") String placeId);
}
