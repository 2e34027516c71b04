/*
 * Declares member injection into FavoriteFragment, supplying its dependencies from the
 * implementing component.
 */
package gr.bribenor.com.clickdelivery.di.shopprofile

import gr.bribenor.com.clickdelivery.presentation.ui.account.user.favourite.FavoriteFragment

interface FavouriteInjector {

    fun inject(favoriteFragment: FavoriteFragment)
}
