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

import l.a.n_2;

import retrofit2.z.Body;
import retrofit2.z.Field;
import retrofit2.z.FormUrlEncoded;
import retrofit2.z.GET;
import retrofit2.z.POST;
import retrofit2.z.Path;
import retrofit2.z.Query;

/**
 * Many endpoints appear twice, once per return wrapper: login/loginRx2, register/registerRx2,
 * statistics/statisticsRx2, setRating/setRatingRx2, getRatings/getRatingsRx2. When a path or field
 * changes, edit both.
 */
public interface UserApi {

    /**
     * Three overloads post to user/account. Null fields are left out of the form, and this one
     * sends only cellphone.
     */
    @FormUrlEncoded
    @POST("user/account")
    n_2<UserResponse> updateUserRx2(@Field("cellphone") String phoneNumber);

    @FormUrlEncoded
    @POST("user/account")
    n_2<UserResponse> updateUserRx2(@Field("first_name") String firstname, @Field("last_name") String lastname, @Field("cellphone") String phoneNumber, @Field("date_of_birth") String dateOfBirth);

    /**
     * This has the same fields as the four-argument form without date_of_birth. It is typed as
     * ApiResponse rather than UserResponse.
     */
    @FormUrlEncoded
    @POST("user/account")
    n_2<ApiResponse> updateUserRx2(@Field("first_name") String firstname, @Field("last_name") String lastname, @Field("cellphone") String phoneNumber);

    @FormUrlEncoded
    @POST("user/login/")
    s.d_2<UserWrapperResponse> login(@Field("email") String email, @Field("password") String password);

    /**
     * Huawei, Google and Facebook logins all send the provider token under the field name
     * access_token.
     */
    @FormUrlEncoded
    @POST("user/login/huawei")
    n_2<UserWrapperResponse> huaweiLogin(@Field("access_token") String token);

    @FormUrlEncoded
    @POST("user/login/google")
    n_2<UserWrapperResponse> googleLoginRx2(@Field("access_token") String token);

    @FormUrlEncoded
    @POST("user/login/facebook")
    n_2<UserWrapperResponse> facebookLoginRx2(@Field("access_token") String facebookAccessToken);

    @POST("user/register/")
    s.d_2<UserWrapperResponse> register(@Body RegistrationRequest request);

    @FormUrlEncoded
    @POST("user/reset_password")
    s.d_2<ApiResponse> sendResetPasswordEmail(@Field("email") String email);

    /**
     * Logout uses GET.
     */
    @GET("user/logout/")
    n_2<ApiResponse> logoutRx2();

    /**
     * This shares /v2/magiclink and the key field with magicLinkLoginRx2.
     */
    @FormUrlEncoded
    @POST("/v2/magiclink")
    s.d_2<UserWrapperResponse> magicLinkLogin(@Field("key") String key);

    @FormUrlEncoded
    @POST("user/password/token")
    s.d_2<ApiResponse> resetPassword(@Field("token") String token, @Field("new_password") String password);

    @GET("user/account")
    n_2<UserResponse> getUserRx2();

    @FormUrlEncoded
    @POST("user/login/")
    n_2<UserWrapperResponse> loginRx2(@Field("email") String email, @Field("password") String password);

    @POST("user/register/")
    n_2<UserWrapperResponse> registerRx2(@Body RegistrationRequest request);

    @FormUrlEncoded
    @POST("user/reset_password")
    n_2<ApiResponse> sendResetPasswordEmailRx2(@Field("email") String email);

    @GET("user/statistics")
    n_2<UserStatisticsResponse> statisticsRx2();

    @GET("user/statistics")
    s.d_2<UserStatisticsResponse> statistics();

    @FormUrlEncoded
    @POST("user/authenticate")
    n_2<ApiResponse> authenticateUserRx2(@Field("key") String key);

    /**
     * Get the latest shop orders of the user
     */
    @GET("user/orders/recents")
    n_2<RecentOrdersResponse> getRecentOrdersRx2();

    /**
     * This uses the same path as getRecentOrdersRx2, narrowed by shop_id. shopId is primitive, so
     * it is always sent.
     */
    @GET("user/orders/recents")
    n_2<RecentOrdersResponse> getLastOrderRx2(@Query("shop_id") long shopId);

    @GET("user/restaurants/favorites?version=5")
    n_2<RestaurantListResponse> getFavoriteRestaurantsRx2();

    /**
     * The restaurant id goes in the path, and the FavoriteRequest is the body.
     */
    @POST("user/restaurants/{id}/favorite")
    n_2<ApiResponse> setFavoriteRestaurantRx2(@Path("id") long restaurantId, @Body FavoriteRequest
            request);

    @POST("user/orders/{id}/favorite")
    n_2<ApiResponse> setFavoriteOrderRx2(@Path("id") long orderId, @Body FavoriteRequest
            request);

    @POST("user/orders/{id}/rating")
    n_2<ApiResponse> setRatingRx2(@Path("id") long orderId, @Body ReviewRequest data);

    @POST("user/confirm")
    n_2<ApiResponse> confirmUserRx2();

    /**
     * mode=reorder is fixed in the path. Null coordinates are dropped from the query.
     */
    @GET("/v2/order/reorder/bylocation?mode=reorder")
    n_2<OrderListResponse> getReorderHistoryByLocation(@Query("lat") Double lastLatitude, @Query("lon") Double lastLongitude);

    @POST("user/orders/{id}/rating")
    s.d_2<ApiResponse> setRating(@Path("id") long orderId, @Body ReviewRequest data);

    @FormUrlEncoded
    @POST("/v2/magiclink")
    n_2<UserWrapperResponse> magicLinkLoginRx2(@Field("key") String key);

    /**
     * This is the same pattern as getReorderHistoryByLocation, but on the relative
     * user/orders/history path.
     */
    @GET("user/orders/history?mode=reorder")
    n_2<OrderListResponse> getReorderHistoryRx2(@Query("lat") Double lastLatitude, @Query("lon") Double lastLongitude);

    @FormUrlEncoded
    @POST("user/password/token")
    n_2<ApiResponse> resetPasswordRx2(@Field("token") String token, @Field("new_password") String password);

    @GET("/v2/countries")
    n_2<CountryCodeResponse> getCountryCodes();

    /**
     * The form field is old_password even though the parameter is named currentPassword. The new
     * password goes out twice, as password and password_repeat.
     */
    @FormUrlEncoded
    @POST("user/account/change_password")
    n_2<ApiResponse> changePasswordRx2(@Field(value = "old_password") String currentPassword, @Field("password") String password, @Field("password_repeat") String repeatedPassword);

    /**
     * limit and offset are primitive ints and are always sent; for example, limit 20 and offset 40
     * give limit=20&offset=40.
     */
    @GET("user/orders/ratings")
    n_2<RatingListResponse> getRatingsRx2(@Query("limit") int limit, @Query("offset") int offset);

    @GET("user/orders/ratings")
    s.d_2<RatingListResponse> getRatings(@Query("limit") int limit, @Query("offset") int offset);

    @GET("user/orders/history")
    n_2<OrderListResponse> getOrdersRx2(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * The response is typed as Object, unlike the other order lists.
     */
    @GET("user/orders/favorites")
    n_2<Object> getFavoriteOrdersRx2(@Query("limit") int limit, @Query("offset") int offset);

    @GET("/v2/gamify/context")
    n_2<Object> getLoyalty();

    /**
     * Both overloads share one path. This one sends restaurant_id, and the String overload sends
     * slug even though its parameter is named restaurant_id.
     */
    @GET("/v2/order/restaurant/unique")
    n_2<OrderListResponse> getOrdersRx2(@Query("restaurant_id") long restaurant_id);

    @GET("/v2/order/restaurant/unique")
    n_2<OrderListResponse> getOrdersRx2(@Query("slug") String restaurant_id);

    /**
     * This fetches a single order by id from the history path.
     */
    @GET("user/orders/history/{id}")
    n_2<OrderResponse> getOrderRx2(@Path("id") long orderId);
}
