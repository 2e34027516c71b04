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
import l.a.n_2
import org.norvevik.g.utils.GlobalEnvSetting

class UserRepository internal constructor(
    private val service: UserApi,
    private val schedulerProvider: SchedulerProvider
) : UserRepositoryContract {

    override fun authenticateUser(code: String): n_2<ApiResponse> {
        return service.authenticateUserRx2(code)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    override fun changePassword(
        oldPassword: String,
        newPassword: String
    ): n_2<ApiResponse> {
        return service.changePasswordRx2(
            oldPassword,
            newPassword,
            newPassword
        )
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    override fun confirmUser(): n_2<ApiResponse> {
        return service.confirmUserRx2()
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    override fun getCountryCodes(): n_2<CountryCodeResponse> {
        return service.getCountryCodes()
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    fun getFavoriteOrders(
        count: Int,
        offset: Int
    ): n_2<Any> {
        return service.getFavoriteOrdersRx2(count, offset)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    override fun getFavoriteRestaurants(): n_2<RestaurantListResponse> {
        return service.getFavoriteRestaurantsRx2()
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    fun getLastOrder(limit: Long): n_2<RecentOrdersResponse> {
        return service.getLastOrderRx2(limit)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    fun getLoyalty(): n_2<Any> {
        return service.getLoyalty()
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    override fun getOrder(orderId: Long): n_2<OrderResponse> {
        return service.getOrderRx2(orderId)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    override fun getOrders(
        limit: Int,
        offset: Int
    ): n_2<OrderListResponse> {
        return service.getOrdersRx2(limit, offset)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    fun getRatings(
        limit: Int,
        offset: Int
    ): n_2<RatingListResponse> {
        return service.getRatingsRx2(limit, offset)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    override fun getRecentOrders(): n_2<RecentOrdersResponse> {
        return service.getRecentOrdersRx2()
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    fun getReorderHistory(
        latitude: Double,
        longitude: Double
    ): n_2<OrderListResponse> {
        return service.getReorderHistoryRx2(latitude, longitude)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    // Keeps only the orders whose store is currently open
    override fun getReorderHistoryByLocation(
        latitude: Double,
        longitude: Double
    ): n_2<List<UserOrder>> {
        return service.getReorderHistoryByLocation(latitude, longitude)
            .C(schedulerProvider.io())
            .v { response ->
                if (response.isSuccess) response.orders else emptyList()
            }
            .v { orders -> orders.filter { it.isOpen } }
            .v { filteredOrders -> filteredOrders.toList() }
            .w(schedulerProvider.ui())
    }

    override fun getUser(): n_2<UserResponse> {
        return service.getUserRx2()
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    override fun login(
        email: String?,
        password: String?
    ): n_2<UserWrapperResponse> {
        return makeLoginRequest(
            email = email,
            password = password,
            token = "",
            loginType = LoginType.NORMAL
        )
    }

    override fun logout(): n_2<ApiResponse> {
        return service.logoutRx2()
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    fun register(body: RegistrationRequest): n_2<UserWrapperResponse> {
        return service.registerRx2(body)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    fun resetPassword(
        key: String,
        newPassword: String
    ): n_2<ApiResponse> {
        return service.resetPasswordRx2(key, newPassword)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    fun sendResetPasswordEmail(email: String): n_2<ApiResponse> {
        return service.sendResetPasswordEmailRx2(email)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    fun setFavoriteOrder(
        orderId: Long,
        body: FavoriteRequest
    ): n_2<ApiResponse> {
        return service.setFavoriteOrderRx2(orderId, body)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    override fun setFavoriteRestaurant(
        restaurantId: Long,
        body: FavoriteRequest
    ): n_2<ApiResponse> {
        return service.setFavoriteRestaurantRx2(restaurantId, body)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    fun setRating(
        orderId: Long,
        body: ReviewRequest
    ): n_2<ApiResponse> {
        return service.setRatingRx2(orderId, body)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    override fun statistics(): n_2<UserStatisticsResponse> {
        return service.statisticsRx2()
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    override fun updateUser(
        firstName: String,
        lastName: String,
        phone: String
    ): n_2<ApiResponse> {
        return service.updateUserRx2(firstName, lastName, phone)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    override fun login(token: String?, loginType: LoginType?): n_2<UserWrapperResponse> {
        return makeLoginRequest(
            email = "",
            password = "",
            token = token,
            loginType = loginType
        )
    }

    private fun googleLogin(token: String?): n_2<UserWrapperResponse> {
        return service.googleLoginRx2(token)
            .C(schedulerProvider.io())
    }

    private fun facebookLogin(token: String?): n_2<UserWrapperResponse> {
        return service.facebookLoginRx2(token)
            .C(schedulerProvider.io())
    }

    private fun huaweiLogin(token: String?): n_2<UserWrapperResponse> {
        return service.huaweiLogin(token)
            .C(schedulerProvider.io())
    }

    private fun magicLinkLogin(token: String?): n_2<UserWrapperResponse> {
        return service.magicLinkLoginRx2(token)
            .C(schedulerProvider.io())
    }

    private fun makeLoginRequest(
        email: String?,
        password: String?,
        token: String?,
        loginType: LoginType?
    ): n_2<UserWrapperResponse> {
        return when (loginType ?: LoginType.NORMAL) {
            LoginType.NORMAL -> service.loginRx2(email, password)
                .C(schedulerProvider.io())
            LoginType.GOOGLE -> googleLogin(token)
            LoginType.HUAWEI -> huaweiLogin(token)
            LoginType.FACEBOOK -> facebookLogin(token)
            LoginType.MAGIC_LINK -> magicLinkLogin(token)
        }.v { response ->
            val userSession = UserSession.getInstance()
            userSession.setUser(response.user)
            if (loginType == LoginType.NORMAL) {
                saveUserCredentials(email, password)
            } else {
                saveToken(loginType, token)
            }
            return@v response
        }.w(schedulerProvider.ui())
    }

    private fun saveToken(loginType: LoginType?, token: String?) {
        val store = PreferenceStore.getInstance() ?: return
        store.clearUserCredentials()
        when (loginType) {
            LoginType.FACEBOOK -> {
                store.saveData("pref_key_fb_token", token)
            }
            LoginType.GOOGLE -> {
                if (GlobalEnvSetting.isHms().not()) {
                    store.saveData("pref_key_google_token", token)
                }
            }
            LoginType.MAGIC_LINK -> {
                store.saveData("pref_key_magic_link_token", token)
            }
            else -> t.a.a.d("Email Login Type")
        }
    }

    private fun saveUserCredentials(email: String?, password: String?) {
        val store = PreferenceStore.getInstance() ?: return
        store.clearUserCredentials()
        store.saveData("pref_key_user_email", email)
        store.saveData("pref_key_user_password", password)
    }

    override fun getOrders(restaurantId: Long): n_2<OrderListResponse> {
        return service.getOrdersRx2(restaurantId)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    fun updateUser(
        firstName: String,
        lastName: String,
        phone: String,
        dateOfBirth: String
    ): n_2<UserResponse> {
        return service.updateUserRx2(
            firstName,
            lastName,
            phone,
            dateOfBirth
        ).C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    override fun getOrders(slug: String): n_2<OrderListResponse> {
        return service.getOrdersRx2(slug)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }

    override fun updateUser(phone: String): n_2<UserResponse> {
        return service.updateUserRx2(phone)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())
    }
}
