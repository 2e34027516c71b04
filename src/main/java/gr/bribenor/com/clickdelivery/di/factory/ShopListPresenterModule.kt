/*
 * Binds the quickfilter ShopListPresenter to ShopListPresenterImpl, which is driven by a
 * RestaurantListInteractor.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.restaurantlist.RestaurantListInteractor
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.quickfilter.ShopListPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.quickfilter.ShopListPresenterImpl

/**
 * Dagger module which provides [ShopListPresenterImpl].
 *
 */
@Module
class ShopListPresenterModule {

    /**
     * Only RestaurantListInteractor is requested here, not the ShopListRepository singleton from
     * RepositoryModule. A new presenter is built for each injection.
     */
    @Provides
    fun providePresenter(shopListUseCase: RestaurantListInteractor): ShopListPresenter {
        return ShopListPresenterImpl(shopListUseCase)
    }
}
