/*
 * Provides the reorder2 ReorderPresenter as ReorderPresenterImpl, combining ReorderContract with
 * CartActions.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.reorder.ReorderContract
import gr.bribenor.com.clickdelivery.reorder2.ReorderPresenter
import gr.bribenor.com.clickdelivery.reorder2.ReorderPresenterImpl

@Module
class OrderPresenterModule {

    /**
     * Dagger resolves both inputs by type, and a new ReorderPresenterImpl is built for every
     * injection.
     */
    @Provides
    fun providePresenter(
        orderUseCase: ReorderContract,
        cartUseCase: CartActions
    ): ReorderPresenter {
        return ReorderPresenterImpl(orderUseCase, cartUseCase)
    }

}
