/*
 * Declares Retrofit endpoints for the user account: login by email, token or key, registration,
 * password reset and change, profile updates, statistics, favorites, ratings and order history.
 * Many requests exist twice, once returning an RxJava 1 Observable and once an RxJava 2 Single,
 * with the same path and parameters. Form fields go as application/x-www-form-urlencoded pairs.
 * Null String or boxed values are left out of the form or query rather than sent empty, so the
 * server sees only the values the caller supplied.
 */
package gr.bribenor.com.clickdelivery.api.service;

import gr.bribenor.com.clickdelivery.data.model.request.FavoriteRequest;
import gr.bribenor.com.clickdelivery.data.model.request.RegistrationRequest;
import gr.bribenor.com.clickdelivery.data.model.request.ReviewRequest;
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse;
import gr.bribenor.com.clickdelivery.data.model.response.CountryCodeResponse;
import gr.bribenor.com.clickdelivery.data.model.response.OrderListResponse;
import gr.bribenor.com.clickdelivery.data.model.response.OrderResponse;
import gr.bribenor.com.clickdelivery.data.model.response.RatingListResponse;
import gr.bribenor.com.clickdelivery.data.model.response.RecentOrdersResponse;
import gr.bribenor.com.clickdelivery.data.model.response.RestaurantListResponse;
import gr.bribenor.com.clickdelivery.data.model.response.UserResponse;
import gr.bribenor.com.clickdelivery.data.model.response.UserStatisticsResponse;
import gr.bribenor.com.clickdelivery.data.model.response.UserWrapperResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserApi {

    /**
     * Three updateUserRx2 overloads post to the same path and differ only in which fields they
     * send; this one sends cellphone alone, and in the others any null argument is omitted from
     * the form.
     */
    @FormUrlEncoded
    @POST("user/account")
    Single<UserResponse> updateUserRx2(@Field("cellphone") String phoneNumber);

    @FormUrlEncoded
    @POST("user/account")
    Single<UserResponse> updateUserRx2(@Field("first_name") String firstname, @Field("last_name") String lastname, @Field("cellphone") String phoneNumber, @Field("date_of_birth") String dateOfBirth);

    /**
     * Same fields as the overload above minus date_of_birth, but the reply is read as a plain
     * ApiResponse instead of a UserResponse, so no updated user comes back through this call.
     */
    @FormUrlEncoded
    @POST("user/account")
    Single<ApiResponse> updateUserRx2(@Field("first_name") String firstname, @Field("last_name") String lastname, @Field("cellphone") String phoneNumber);

    /**
     * RxJava 1 twin of loginRx2 further down; both post email and password as form fields to the
     * same path and return the same wrapper type.
     */
    @FormUrlEncoded
    @POST("user/login/")
    rx.Observable<UserWrapperResponse> login(@Field("email") String email, @Field("password") String password);

    /**
     * The three provider logins each post a single access_token field to their own path and return
     * the same wrapper type as email login.
     */
    @FormUrlEncoded
    @POST("user/login/huawei")
    Single<UserWrapperResponse> huaweiLogin(@Field("access_token") String token);

    @FormUrlEncoded
    @POST("user/login/google")
    Single<UserWrapperResponse> googleLoginRx2(@Field("access_token") String token);

    @FormUrlEncoded
    @POST("user/login/facebook")
    Single<UserWrapperResponse> facebookLoginRx2(@Field("access_token") String facebookAccessToken);

    @POST("user/register/")
    rx.Observable<UserWrapperResponse> register(@Body RegistrationRequest request);

    @FormUrlEncoded
    @POST("user/reset_password")
    rx.Observable<ApiResponse> sendResetPasswordEmail(@Field("email") String email);

    /**
     * Logout is a parameterless GET.
     */
    @GET("user/logout/")
    Single<ApiResponse> logoutRx2();

    /**
     * RxJava 1 twin of magicLinkLoginRx2; the key is posted as a form field.
     */
    @FormUrlEncoded
    @POST("/v2/magiclink")
    rx.Observable<UserWrapperResponse> magicLinkLogin(@Field("key") String key);

    @FormUrlEncoded
    @POST("user/password/token")
    rx.Observable<ApiResponse> resetPassword(@Field("token") String token, @Field("new_password") String password);

    @GET("user/account")
    Single<UserResponse> getUserRx2();

    @FormUrlEncoded
    @POST("user/login/")
    Single<UserWrapperResponse> loginRx2(@Field("email") String email, @Field("password") String password);

    @POST("user/register/")
    Single<UserWrapperResponse> registerRx2(@Body RegistrationRequest request);

    @FormUrlEncoded
    @POST("user/reset_password")
    Single<ApiResponse> sendResetPasswordEmailRx2(@Field("email") String email);

    @GET("user/statistics")
    Single<UserStatisticsResponse> statisticsRx2();

    @GET("user/statistics")
    rx.Observable<UserStatisticsResponse> statistics();

    @FormUrlEncoded
    @POST("user/authenticate")
    Single<ApiResponse> authenticateUserRx2(@Field("key") String key);

    /**
     * Get the latest shop orders of the user
     */
    @GET("user/orders/recents")
    Single<RecentOrdersResponse> getRecentOrdersRx2();

    /**
     * Same path as getRecentOrdersRx2 but adds shop_id; the primitive long means this filter is
     * always present, unlike the unfiltered call above.
     */
    @GET("user/orders/recents")
    Single<RecentOrdersResponse> getLastOrderRx2(@Query("shop_id") long shopId);

    /**
     * version=5 is fixed in the path string rather than passed as a parameter.
     */
    @GET("user/restaurants/favorites?version=5")
    Single<RestaurantListResponse> getFavoriteRestaurantsRx2();

    /**
     * The id fills {id} and the FavoriteRequest is serialized as the body; the order variant below
     * has the same shape under the orders path.
     */
    @POST("user/restaurants/{id}/favorite")
    Single<ApiResponse> setFavoriteRestaurantRx2(@Path("id") long restaurantId, @Body FavoriteRequest
            request);

    @POST("user/orders/{id}/favorite")
    Single<ApiResponse> setFavoriteOrderRx2(@Path("id") long orderId, @Body FavoriteRequest
            request);

    @POST("user/orders/{id}/rating")
    Single<ApiResponse> setRatingRx2(@Path("id") long orderId, @Body ReviewRequest data);

    @POST("user/confirm")
    Single<ApiResponse> confirmUserRx2();

    /**
     * The fixed mode=reorder stays in the URL and lat and lon are appended after it; null
     * coordinates are dropped.
     */
    @GET("/v2/order/reorder/bylocation?mode=reorder")
    Single<OrderListResponse> getReorderHistoryByLocation(@Query("lat") Double lastLatitude, @Query("lon") Double lastLongitude);

    @POST("user/orders/{id}/rating")
    rx.Observable<ApiResponse> setRating(@Path("id") long orderId, @Body ReviewRequest data);

    @FormUrlEncoded
    @POST("/v2/magiclink")
    Single<UserWrapperResponse> magicLinkLoginRx2(@Field("key") String key);

    /**
     * Same shape as the by-location call but on the history path; with both coordinates null the
     * request carries only ?mode=reorder.
     */
    @GET("user/orders/history?mode=reorder")
    Single<OrderListResponse> getReorderHistoryRx2(@Query("lat") Double lastLatitude, @Query("lon") Double lastLongitude);

    @FormUrlEncoded
    @POST("user/password/token")
    Single<ApiResponse> resetPasswordRx2(@Field("token") String token, @Field("new_password") String password);

    @GET("/v2/countries")
    Single<CountryCodeResponse> getCountryCodes();

    /**
     * All three fields are posted as given; whether password and password_repeat match is left to
     * the server.
     */
    @FormUrlEncoded
    @POST("user/account/change_password")
    Single<ApiResponse> changePasswordRx2(@Field(value = "old_password") String currentPassword, @Field("password") String password, @Field("password_repeat") String repeatedPassword);

    /**
     * Paging is by limit and offset, so a call with 20 and 40 sends limit=20&offset=40; the next
     * method is its RxJava 1 twin.
     */
    @GET("user/orders/ratings")
    Single<RatingListResponse> getRatingsRx2(@Query("limit") int limit, @Query("offset") int offset);

    @GET("user/orders/ratings")
    rx.Observable<RatingListResponse> getRatings(@Query("limit") int limit, @Query("offset") int offset);

    @GET("user/orders/history")
    Single<OrderListResponse> getOrdersRx2(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * The reply is parsed as a plain Object, so callers must inspect or cast whatever structure
     * the converter produces; getLoyalty below works the same way.
     */
    @GET("user/orders/favorites")
    Single<Object> getFavoriteOrdersRx2(@Query("limit") int limit, @Query("offset") int offset);

    @GET("/v2/gamify/context")
    Single<Object> getLoyalty();

    /**
     * This method and the next share one path, one sending a numeric restaurant_id and the other a
     * slug; both also overload the paged history getOrdersRx2 above, so the argument types pick
     * the endpoint.
     */
    @GET("/v2/order/restaurant/unique")
    Single<OrderListResponse> getOrdersRx2(@Query("restaurant_id") long restaurant_id);

    @GET("/v2/order/restaurant/unique")
    Single<OrderListResponse> getOrdersRx2(@Query("slug") String restaurant_id);

    /**
     * Fetches one order's detail, with the id placed under the history path.
     */
    @GET("user/orders/history/{id}")
    Single<OrderResponse> getOrderRx2(@Path("id") long orderId);
}
