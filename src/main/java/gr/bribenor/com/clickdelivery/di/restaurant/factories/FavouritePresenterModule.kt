/*
 * Creates the favourites presenter from a FavouriteShopRepository, exposing it only through the
 * FavoritePresenter interface.
 */
package gr.bribenor.com.clickdelivery.di.restaurant.factories

import gr.bribenor.com.clickdelivery.presentation.ui.account.user.favourite.FavoritePresenter
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.favourite.FavoritePresenterImpl
import gr.bribenor.com.clickdelivery.domain.usecase.favourites.FavouriteShopRepository

class FavouritePresenterModule {

    /**
     * The interface and the implementation are spelled "Favorite", while the repository and this
     * module are spelled "Favourite".
     */
    fun providePresenter( userUseCase : FavouriteShopRepository) : FavoritePresenter{
       return FavoritePresenterImpl(userUseCase)
    }
}
