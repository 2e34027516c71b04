/*
 * Wraps a remote user service behind a repository contract, turning each service call into an
 * RxJava Single that subscribes on the provider's io scheduler and delivers on its ui scheduler.
 * Most methods pass straight through. The reorder-by-location call reshapes the response into a
 * list. Both login overloads funnel into one private dispatcher, which picks the service endpoint
 * by login type. Before switching to the ui scheduler, that dispatcher stores the returned user in
 * the shared UserSession singleton and writes either the email and password or the provider token
 * into PreferenceStore, clearing the store's user credentials first.
 */
package gr.bribenor.com.clickdelivery.data.repository

import gr.bribenor.com.clickdelivery.api.service.UserApi
import gr.bribenor.com.clickdelivery.auth.LoginType
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.data.model.request.FavoriteRequest
import gr.bribenor.com.clickdelivery.data.model.request.RegistrationRequest
import gr.bribenor.com.clickdelivery.data.model.request.ReviewRequest
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse
import gr.bribenor.com.clickdelivery.data.model.response.CountryCodeResponse
import gr.bribenor.com.clickdelivery.data.model.response.OrderListResponse
import gr.bribenor.com.clickdelivery.data.model.response.OrderResponse
import gr.bribenor.com.clickdelivery.data.model.response.RatingListResponse
import gr.bribenor.com.clickdelivery.data.model.response.RecentOrdersResponse
import gr.bribenor.com.clickdelivery.data.model.response.RestaurantListResponse
import gr.bribenor.com.clickdelivery.data.model.response.UserResponse
import gr.bribenor.com.clickdelivery.data.model.response.UserStatisticsResponse
import gr.bribenor.com.clickdelivery.data.model.response.UserWrapperResponse
import gr.bribenor.com.clickdelivery.datasource.api.UserApi as UserRepositoryContract
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore
import io.reactivex.Single
import org.norvevik.g.utils.GlobalEnvSetting

/**
 * Holds no mutable state beyond the service and scheduler provider. Each public method returns the
 * service's Single with both schedulers already attached, so callers do not choose threads
 * themselves.
 */
class UserRepository internal constructor(
    private val service: UserApi,
    private val schedulerProvider: SchedulerProvider
) : UserRepositoryContract {

    override fun authenticateUser(code: String): Single<ApiResponse> {
        return service.authenticateUserRx2(code)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    override fun changePassword(
        oldPassword: String,
        newPassword: String
    ): Single<ApiResponse> {
        // newPassword fills both the second and third arguments, so the two values the service
        // receives after the old password always match.
        return service.changePasswordRx2(
            oldPassword,
            newPassword,
            newPassword
        )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    override fun confirmUser(): Single<ApiResponse> {
        return service.confirmUserRx2()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    override fun getCountryCodes(): Single<CountryCodeResponse> {
        return service.getCountryCodes()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    /**
     * Not marked override, so it is reachable only through this concrete type. The result is typed
     * Any, so callers must cast it to use it.
     */
    fun getFavoriteOrders(
        count: Int,
        offset: Int
    ): Single<Any> {
        return service.getFavoriteOrdersRx2(count, offset)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    override fun getFavoriteRestaurants(): Single<RestaurantListResponse> {
        return service.getFavoriteRestaurantsRx2()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    fun getLastOrder(limit: Long): Single<RecentOrdersResponse> {
        return service.getLastOrderRx2(limit)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    fun getLoyalty(): Single<Any> {
        return service.getLoyalty()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    override fun getOrder(orderId: Long): Single<OrderResponse> {
        return service.getOrderRx2(orderId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    override fun getOrders(
        limit: Int,
        offset: Int
    ): Single<OrderListResponse> {
        return service.getOrdersRx2(limit, offset)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    fun getRatings(
        limit: Int,
        offset: Int
    ): Single<RatingListResponse> {
        return service.getRatingsRx2(limit, offset)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    override fun getRecentOrders(): Single<RecentOrdersResponse> {
        return service.getRecentOrdersRx2()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    /**
     * Returns the raw response unchanged, unlike getReorderHistoryByLocation, which unwraps the
     * response and filters it into a list.
     */
    fun getReorderHistory(
        latitude: Double,
        longitude: Double
    ): Single<OrderListResponse> {
        return service.getReorderHistoryRx2(latitude, longitude)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    // Keeps only the orders whose store is currently open
    override fun getReorderHistoryByLocation(
        latitude: Double,
        longitude: Double
    ): Single<List<UserOrder>> {
        // The map steps sit before observeOn, so they run on the io scheduler. A response with
        // isSuccess false becomes an empty list rather than an error, while a failed request still
        // reaches the subscriber as an error. Example: a successful response with three orders,
        // one of them open, yields a one-element list.
        return service.getReorderHistoryByLocation(latitude, longitude)
            .subscribeOn(schedulerProvider.io())
            .map { response ->
                if (response.isSuccess) response.orders else emptyList()
            }
            .map { orders -> orders.filter { it.isOpen } }
            .map { filteredOrders -> filteredOrders.toList() }
            .observeOn(schedulerProvider.ui())
    }

    override fun getUser(): Single<UserResponse> {
        return service.getUserRx2()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    override fun login(
        email: String?,
        password: String?
    ): Single<UserWrapperResponse> {
        // The empty token is never used on this path, because the NORMAL branch sends only email
        // and password.
        return makeLoginRequest(
            email = email,
            password = password,
            token = "",
            loginType = LoginType.NORMAL
        )
    }

    override fun logout(): Single<ApiResponse> {
        return service.logoutRx2()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    fun register(body: RegistrationRequest): Single<UserWrapperResponse> {
        return service.registerRx2(body)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    fun resetPassword(
        key: String,
        newPassword: String
    ): Single<ApiResponse> {
        return service.resetPasswordRx2(key, newPassword)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    fun sendResetPasswordEmail(email: String): Single<ApiResponse> {
        return service.sendResetPasswordEmailRx2(email)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    fun setFavoriteOrder(
        orderId: Long,
        body: FavoriteRequest
    ): Single<ApiResponse> {
        return service.setFavoriteOrderRx2(orderId, body)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    override fun setFavoriteRestaurant(
        restaurantId: Long,
        body: FavoriteRequest
    ): Single<ApiResponse> {
        return service.setFavoriteRestaurantRx2(restaurantId, body)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    fun setRating(
        orderId: Long,
        body: ReviewRequest
    ): Single<ApiResponse> {
        return service.setRatingRx2(orderId, body)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    override fun statistics(): Single<UserStatisticsResponse> {
        return service.statisticsRx2()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    override fun updateUser(
        firstName: String,
        lastName: String,
        phone: String
    ): Single<ApiResponse> {
        return service.updateUserRx2(firstName, lastName, phone)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    override fun login(token: String?, loginType: LoginType?): Single<UserWrapperResponse> {
        // Email and password are empty here. If loginType is NORMAL or null, those empty strings
        // are what reach loginRx2.
        return makeLoginRequest(
            email = "",
            password = "",
            token = token,
            loginType = loginType
        )
    }

    /**
     * The four provider helpers set only the io scheduler. makeLoginRequest adds observeOn after
     * its map, so the session and preference writes run before delivery moves to the ui scheduler.
     */
    private fun googleLogin(token: String?): Single<UserWrapperResponse> {
        return service.googleLoginRx2(token)
            .subscribeOn(schedulerProvider.io())
    }

    private fun facebookLogin(token: String?): Single<UserWrapperResponse> {
        return service.facebookLoginRx2(token)
            .subscribeOn(schedulerProvider.io())
    }

    private fun huaweiLogin(token: String?): Single<UserWrapperResponse> {
        return service.huaweiLogin(token)
            .subscribeOn(schedulerProvider.io())
    }

    private fun magicLinkLogin(token: String?): Single<UserWrapperResponse> {
        return service.magicLinkLoginRx2(token)
            .subscribeOn(schedulerProvider.io())
    }

    private fun makeLoginRequest(
        email: String?,
        password: String?,
        token: String?,
        loginType: LoginType?
    ): Single<UserWrapperResponse> {
        // A null loginType is dispatched as NORMAL. The when has no else branch, so adding a
        // LoginType constant without a matching branch here stops it compiling.
        return when (loginType ?: LoginType.NORMAL) {
            LoginType.NORMAL -> service.loginRx2(email, password)
                .subscribeOn(schedulerProvider.io())
            LoginType.GOOGLE -> googleLogin(token)
            LoginType.HUAWEI -> huaweiLogin(token)
            LoginType.FACEBOOK -> facebookLogin(token)
            LoginType.MAGIC_LINK -> magicLinkLogin(token)
        }.map { response ->
            val userSession = UserSession.getInstance()
            userSession.setUser(response.user)
            // This check uses the original loginType rather than the defaulted one. NORMAL saves
            // email and password; every other value, null included, goes to saveToken.
            if (loginType == LoginType.NORMAL) {
                saveUserCredentials(email, password)
            } else {
                saveToken(loginType, token)
            }
            return@map response
        }.observeOn(schedulerProvider.ui())
    }

    private fun saveToken(loginType: LoginType?, token: String?) {
        // If PreferenceStore has no instance, nothing is cleared or saved and the login result is
        // still delivered.
        val store = PreferenceStore.getInstance() ?: return
        // Runs before any branch, so even a type that saves nothing here (HUAWEI, or null) still
        // clears the store's user credentials.
        store.clearUserCredentials()
        when (loginType) {
            LoginType.FACEBOOK -> {
                store.saveData("pref_key_fb_token", token)
            }
            LoginType.GOOGLE -> {
                // The Google token is kept only when GlobalEnvSetting.isHms() is false; otherwise
                // nothing is saved for Google after the clear.
                if (GlobalEnvSetting.isHms().not()) {
                    store.saveData("pref_key_google_token", token)
                }
            }
            LoginType.MAGIC_LINK -> {
                store.saveData("pref_key_magic_link_token", token)
            }
            else -> timber.log.Timber.e("Email Login Type")
        }
    }

    private fun saveUserCredentials(email: String?, password: String?) {
        // With no store instance both steps are skipped silently. Otherwise email and password are
        // saved exactly as given, including null values, after the clear.
        val store = PreferenceStore.getInstance() ?: return
        store.clearUserCredentials()
        store.saveData("pref_key_user_email", email)
        store.saveData("pref_key_user_password", password)
    }

    /**
     * Overload keyed by restaurant id; the other getOrders overloads take a slug or a limit and
     * offset pair.
     */
    override fun getOrders(restaurantId: Long): Single<OrderListResponse> {
        return service.getOrdersRx2(restaurantId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    /**
     * Unlike the three-argument updateUser, this overload also sends dateOfBirth, is not marked
     * override, and returns UserResponse instead of ApiResponse.
     */
    fun updateUser(
        firstName: String,
        lastName: String,
        phone: String,
        dateOfBirth: String
    ): Single<UserResponse> {
        return service.updateUserRx2(
            firstName,
            lastName,
            phone,
            dateOfBirth
        ).subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    /**
     * Same shape as the id overload, but the restaurant is identified by its slug string.
     */
    override fun getOrders(slug: String): Single<OrderListResponse> {
        return service.getOrdersRx2(slug)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }

    /**
     * Phone-only overload that returns UserResponse, matching the four-argument version rather
     * than the three-argument one.
     */
    override fun updateUser(phone: String): Single<UserResponse> {
        return service.updateUserRx2(phone)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
    }
}
