package gr.bribenor.com.clickdelivery.api.service;

import gr.bribenor.com.clickdelivery.data.api.command.CategoriesResponse;
import gr.bribenor.com.clickdelivery.data.api.command.CategoryResponse;
import gr.bribenor.com.clickdelivery.data.model.request.ScreenEvent;
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse;
import gr.bribenor.com.clickdelivery.data.model.response.DeepLinkResponse;
import gr.bribenor.com.clickdelivery.data.model.response.RatingCategoriesResponse;
import gr.bribenor.com.clickdelivery.data.model.response.home.HomeResponse;
import gr.bribenor.com.clickdelivery.data.model.response.home.ListingResponse;
import gr.bribenor.com.clickdelivery.data.model.response.notification.DataNotificationApiListResponse;

import l.a.n_2;

import retrofit2.z.Body;
import retrofit2.z.GET;
import retrofit2.z.POST;
import retrofit2.z.Path;
import retrofit2.z.Query;

/**
 * Paths mix root-absolute "/v2" and "/v3" routes with relative ones such as provisioning. Moving a
 * slash changes the URL that is built.
 */
public interface DiscoveryApi {

    @GET("provisioning")
    n_2<ApiResponse> getProvisioningRx2();

    @GET("/v3/categories")
    n_2<CategoriesResponse> getCategories();

    @GET("/v3/categories/{category}")
    n_2<CategoryResponse> getCategory(@Path("category") String category);

    /**
     * This hits the same endpoint as getRatingAnswers below; only the return wrapper differs.
     * Change both together.
     */
    @GET("restaurants/ratings/answers")
    n_2<RatingCategoriesResponse> getRatingAnswersRx2(@Query("set_size") int setSize);

    @GET("restaurants/ratings/answers")
    s.d_2<RatingCategoriesResponse> getRatingAnswers(@Query("set_size") int setSize);

    /**
     * A null latitude or longitude is left out of the query rather than sent empty.
     */
    @GET("/v2/disco/autocomplete")
    s.d_2<HomeResponse> getRestaurantAutocompleteSuggestion(@Query("terms") String query,
            @Query("lat") Double latitude, @Query("lon") Double longitude);

    /**
     * version=5 is fixed in the path. The three query values are appended after it, and any null
     * one is dropped.
     */
    @GET("/v2/disco/search?version=5")
    s.d_2<ListingResponse> getSearchResult(@Query("lat") Double latitude, @Query("lon") Double longitude, @Query("terms") String query);

    /**
     * Despite the get prefix, this is a POST with the screen event as the request body.
     */
    @POST("/v2/notifications")
    n_2<DataNotificationApiListResponse> getNotificationsRx2(@Body ScreenEvent screenEvent);

    @GET("/v2/udl")
    n_2<DeepLinkResponse> parseUDLRx2(@Query("path") String path);

}
