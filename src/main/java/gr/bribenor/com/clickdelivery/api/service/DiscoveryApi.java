/*
 * Declares Retrofit endpoints for provisioning, categories, rating answers, search, notifications
 * and deep-link parsing. Most return RxJava 2 Singles, but a few return RxJava 1 Observables, so
 * each caller must use the operators and subscription types of the matching library.
 */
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

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DiscoveryApi {

    @GET("provisioning")
    Single<ApiResponse> getProvisioningRx2();

    @GET("/v3/categories")
    Single<CategoriesResponse> getCategories();

    @GET("/v3/categories/{category}")
    Single<CategoryResponse> getCategory(@Path("category") String category);

    /**
     * This method and the next hit the same endpoint with setSize sent as set_size; this one
     * yields an RxJava 2 Single, the next an RxJava 1 Observable.
     */
    @GET("restaurants/ratings/answers")
    Single<RatingCategoriesResponse> getRatingAnswersRx2(@Query("set_size") int setSize);

    @GET("restaurants/ratings/answers")
    rx.Observable<RatingCategoriesResponse> getRatingAnswers(@Query("set_size") int setSize);

    /**
     * The query text goes in terms; null coordinates are left out of the query string.
     */
    @GET("/v2/disco/autocomplete")
    rx.Observable<HomeResponse> getRestaurantAutocompleteSuggestion(@Query("terms") String query,
            @Query("lat") Double latitude, @Query("lon") Double longitude);

    /**
     * The fixed version=5 stays in the URL and Retrofit appends lat, lon and terms after it in
     * parameter order, giving ?version=5&lat=..&lon=..&terms=...
     */
    @GET("/v2/disco/search?version=5")
    rx.Observable<ListingResponse> getSearchResult(@Query("lat") Double latitude, @Query("lon") Double longitude, @Query("terms") String query);

    /**
     * The ScreenEvent is serialized into the request body by the configured converter.
     */
    @POST("/v2/notifications")
    Single<DataNotificationApiListResponse> getNotificationsRx2(@Body ScreenEvent screenEvent);

    /**
     * The path travels as a query value, so Retrofit URL-encodes characters such as / and ? inside
     * it.
     */
    @GET("/v2/udl")
    Single<DeepLinkResponse> parseUDLRx2(@Query("path") String path);

}
