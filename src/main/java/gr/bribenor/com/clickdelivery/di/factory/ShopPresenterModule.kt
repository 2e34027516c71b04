/*
 * Binds the ShopView type to a ShopPresenter that takes no dependencies, built anew for each
 * injection.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopView

/**
 * Dagger module which provides [ShopPresenter].
 *
 */
@Module
class ShopPresenterModule {

    @Provides
    fun providePresenter(): ShopView {
        return ShopPresenter()
    }
}
