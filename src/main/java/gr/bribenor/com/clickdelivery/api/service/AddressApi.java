package gr.bribenor.com.clickdelivery.api.service;

import gr.bribenor.com.clickdelivery.data.model.Address;
import gr.bribenor.com.clickdelivery.data.model.response.AddressListResponse;
import gr.bribenor.com.clickdelivery.data.model.response.AddressResponse;
import gr.bribenor.com.clickdelivery.data.model.response.AddressesResponse;
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse;

import l.a.n_2;

import retrofit2.z.Body;
import retrofit2.z.GET;
import retrofit2.z.Path;
import retrofit2.z.POST;
import retrofit2.z.Query;

/**
 * Paths starting with "/" resolve from the host root and ignore any path in the base URL. The rest
 * are appended to it, so keep each leading slash as it is.
 */
public interface AddressApi {

    /**
     * This shares its path with the lat/lon overload. A null restaurant leaves the query parameter
     * out.
     */
    @GET("user/clients/address/")
    n_2<AddressListResponse> getAddressList(@Query("restaurant_id") Long restaurant);

    @GET("user/clients/address/")
    n_2<AddressListResponse> getAddressList(@Query("lat") Double lat, @Query("lon") Double lon);

    @GET("/v2/location/places/")
    n_2<AddressesResponse> getAddressPredictionsListRx2(@Query("address") String searchTerm);

    @GET("/v2/location/reverseg/")
    n_2<AddressesResponse> getAddressFromLatLonRx2(@Query("latitude") Double latitude,
            @Query("longitude") Double longitude);

    @POST("user/clients/address/cleanup")
    n_2<AddressResponse> cleanAddressRx2(@Body Address address);

    @POST("user/clients/address")
    n_2<AddressResponse> saveAddressRx2(@Body Address address);

    @GET("user/clients/address/{id}")
    n_2<AddressResponse> getAddressRx2(@Path("id") Long id);

    /**
     * Deletion goes through GET. The id is a primitive, so it is always sent.
     */
    @GET("user/clients/address/{id}/delete")
    n_2<ApiResponse> deleteAddressRx2(@Path("id") long addressId);

    @GET("regions/clients/convert/place/")
    n_2<AddressResponse> convertPlaceToAddressRx2(@Query("id") String placeId);
}
