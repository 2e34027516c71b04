/*
 * Provides QuickAddPresenter, implemented by QuickAddPresenterImpl over the CartActions
 * dependency.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.menuitem.tieroptions.QuickAddPresenter
import gr.bribenor.com.clickdelivery.menuitem.tieroptions.QuickAddPresenterImpl

@Module
class CartPresenterModule {
    /**
     * Without a scope, every injection builds its own presenter around whichever CartActions
     * Dagger supplies.
     */
    @Provides
    fun providePresenter(
        cartUseCase: CartActions
    ): QuickAddPresenter = QuickAddPresenterImpl(cartUseCase)
}
