/*
 * Provides LoginPresenterContract as a SplashPresenter built from the address, user and misc
 * singleton repositories plus FavouriteShopRepository.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.domain.usecase.favourites.FavouriteShopRepository
import gr.bribenor.com.clickdelivery.presentation.ui.splash.LoginPresenterContract
import gr.bribenor.com.clickdelivery.presentation.ui.splash.SplashPresenter

/**
 * Dagger module which provides [SplashPresenter].
 *
 */
@Module
class SplashPresenterModule {

    /**
     * FavouriteShopRepository comes from domain.usecase and has no provider in RepositoryModule;
     * Dagger still resolves it by type. The arguments are positional and must follow
     * SplashPresenter's constructor order.
     */
    @Provides
    fun providePresenter(addressRepository: AddressApi,
                         userRepository: UserApi,
                         miscRepository: MiscApi,
                         userUseCase: FavouriteShopRepository): LoginPresenterContract {
        return SplashPresenter(addressRepository, userRepository, miscRepository, userUseCase)
    }
}
