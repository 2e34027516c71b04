/*
 * Actions the favourites screen asks of its presenter: load favourite shops, remove one by id and
 * position, open a shop.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.favourite

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface FavoritePresenter : MvpPresenter<FavoriteView, Detachable> {

    fun requestFavoriteShops()

    fun removeFavoriteShop(shopId: Long, position: Int)

    fun requestViewingShop(shopId: Long)
}
