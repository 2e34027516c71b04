/*
 * Implements the favourites operations over UserApi. The list call turns a failed response into an
 * empty list and delivers on the UI scheduler. Removal sends a REMOVE request and turns an
 * unsuccessful reply into an error. Logout clears stored credentials and attributes, the Facebook
 * login, the user session and the cart.
 */
package gr.bribenor.com.clickdelivery.domain.usecase.favourites

import com.facebook.login.LoginManager
import gr.bribenor.com.clickdelivery.data.model.Restaurant
import gr.bribenor.com.clickdelivery.data.model.request.FavoriteRequest
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse
import gr.bribenor.com.clickdelivery.data.model.response.RestaurantListResponse
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider
import gr.bribenor.com.clickdelivery.view.extensions.resetStoredAttributes
import java.util.concurrent.TimeUnit
import io.reactivex.Single
import io.reactivex.functions.Function

class FavouriteShopRepositoryImpl(
    private val userRepository: UserApi,
    private val schedulerProvider: SchedulerProvider
) : FavouriteShopRepository {

    override fun getFavouriteShopList(): Single<List<Restaurant>> {
        return userRepository.getFavoriteRestaurants()
            .map(FavouriteListMapper)
            .delay(250, TimeUnit.MILLISECONDS)
            .observeOn(schedulerProvider.ui())
    }

    override fun logout() {
        PreferenceStore.getInstance().clearUserCredentials()
        resetStoredAttributes()
        LoginManager.getInstance().logOut()
        UserSession.getInstance().logOutUser()
        CartManager.getInstance().reset(true)
    }

    override fun removeFavouriteShop(shopId: Long?): Single<FavoriteRequest.FavoriteAction> {
        val favoriteRequest = FavoriteRequest(FavoriteRequest.FavoriteAction.REMOVE)
        // A null shopId is sent as 0.
        return userRepository.setFavoriteRestaurant(shopId ?: 0L, favoriteRequest)
            .flatMap(RemoveFavouriteMapper(favoriteRequest))
    }

    private object FavouriteListMapper : Function<RestaurantListResponse, List<Restaurant>> {
        override fun apply(favoriteListResponse: RestaurantListResponse): List<Restaurant> {
            // A failed response gives an empty list rather than an error, so callers see a failure
            // the same way as having no favourites.
            return if (favoriteListResponse.isSuccess)
                favoriteListResponse.restaurants.toMutableList()
            else mutableListOf()
        }
    }

    private class RemoveFavouriteMapper(private val favoriteRequest: FavoriteRequest) :
        Function<ApiResponse, Single<FavoriteRequest.FavoriteAction>> {
        override fun apply(response: ApiResponse): Single<FavoriteRequest.FavoriteAction> {
            // On success this emits the REMOVE action that was sent; on failure it emits an error
            // carrying the server's message.
            return if (response.isSuccess) Single.just(favoriteRequest.action)
            else Single.error(Throwable(response.message))
        }
    }
}
