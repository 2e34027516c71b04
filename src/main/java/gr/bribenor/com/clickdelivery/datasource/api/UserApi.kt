/*
 * Declares account calls as RxJava Singles: profile read and update, login by credentials or
 * access token, logout, password change, country codes, order history, statistics and favourites.
 * Several names are overloaded, so the argument types choose the call, and the result type can
 * differ between overloads.
 */
package gr.bribenor.com.clickdelivery.datasource.api

import gr.bribenor.com.clickdelivery.auth.LoginType
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.data.model.request.FavoriteRequest
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse
import gr.bribenor.com.clickdelivery.data.model.response.CountryCodeResponse
import gr.bribenor.com.clickdelivery.data.model.response.OrderListResponse
import gr.bribenor.com.clickdelivery.data.model.response.OrderResponse
import gr.bribenor.com.clickdelivery.data.model.response.RecentOrdersResponse
import gr.bribenor.com.clickdelivery.data.model.response.RestaurantListResponse
import gr.bribenor.com.clickdelivery.data.model.response.UserResponse
import gr.bribenor.com.clickdelivery.data.model.response.UserStatisticsResponse
import gr.bribenor.com.clickdelivery.data.model.response.UserWrapperResponse
import io.reactivex.Single

interface UserApi {

    fun getUser(): Single<UserResponse>

    /**
     * The one-argument form returns UserResponse, while the three-argument form below returns only
     * ApiResponse.
     */
    fun updateUser(firstName: String): Single<UserResponse>

    fun updateUser(firstName: String, lastName: String, mobileNo: String): Single<ApiResponse>

    fun login(email: String?, password: String?): Single<UserWrapperResponse>

    /**
     * Both login overloads take two nullable parameters, so passing two null literals is
     * ambiguous. The type of the second argument picks the form.
     */
    fun login(accessToken: String?, loginType: LoginType?): Single<UserWrapperResponse>

    fun logout(): Single<ApiResponse>

    fun authenticateUser(email: String): Single<ApiResponse>

    fun confirmUser(): Single<ApiResponse>

    fun changePassword(currentPassword: String, newPassword: String): Single<ApiResponse>

    fun getCountryCodes(): Single<CountryCodeResponse>

    fun getRecentOrders(): Single<RecentOrdersResponse>

    fun statistics(): Single<UserStatisticsResponse>

    fun getFavoriteRestaurants(): Single<RestaurantListResponse>

    fun setFavoriteRestaurant(restaurantId: Long, favoriteRequest: FavoriteRequest): Single<ApiResponse>

    fun getOrder(orderID: Long): Single<OrderResponse>

    /**
     * The email and user-id forms differ only by parameter type, while the page-and-size form
     * below takes two Ints.
     */
    fun getOrders(email: String): Single<OrderListResponse>

    fun getOrders(userID: Long): Single<OrderListResponse>

    fun getOrders(page: Int, size: Int): Single<OrderListResponse>

    fun getReorderHistoryByLocation(latitude: Double, longitude: Double): Single<List<UserOrder>>

}
