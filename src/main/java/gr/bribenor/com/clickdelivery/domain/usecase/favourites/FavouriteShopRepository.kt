/*
 * Declares favourite-shop operations as RxJava Singles: fetching the favourites list and removing
 * one shop, plus logging the user out.
 */
package gr.bribenor.com.clickdelivery.domain.usecase.favourites

import gr.bribenor.com.clickdelivery.data.model.Restaurant
import gr.bribenor.com.clickdelivery.data.model.request.FavoriteRequest
import io.reactivex.Single

interface FavouriteShopRepository {
    fun getFavouriteShopList(): Single<List<Restaurant>>
    fun removeFavouriteShop(shopId: Long?): Single<FavoriteRequest.FavoriteAction>

    fun logout()
}
