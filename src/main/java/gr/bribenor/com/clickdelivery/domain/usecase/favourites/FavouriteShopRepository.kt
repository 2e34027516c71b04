package gr.bribenor.com.clickdelivery.domain.usecase.favourites

import gr.bribenor.com.clickdelivery.data.model.Restaurant
import gr.bribenor.com.clickdelivery.data.model.request.FavoriteRequest
import l.a.n_2

/**
 * Favourite-shop operations for the current user, plus logging that user out.
 */
interface FavouriteShopRepository {
    fun getFavouriteShopList(): n_2<List<Restaurant>>
    fun removeFavouriteShop(shopId: Long?): n_2<FavoriteRequest.FavoriteAction>

    fun logout()
}
