/*
 * Builds ProductDetailsPresenter as ProductDetailsPresenter2 from an app.domain CartInteractor and
 * the CartActions dependency.
 */
package gr.bribenor.com.clickdelivery.di.factory

import app.domain.interactor.CartInteractor
import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.groceries.productdetails.ProductDetailsPresenter
import gr.bribenor.com.clickdelivery.groceries.productdetails.ProductDetailsPresenter2

/**
 * Dagger module which provides [ProductDetailsPresenter].
 *
 */
@Module
class ProductPresenterModule {

    /**
     * The two cart-related inputs have different types, so Dagger tells them apart by type. The
     * constructor call passes them positionally in this order.
     */
    @Provides
    fun providePresenter(productUseCase: CartInteractor, cartUseCase: CartActions): ProductDetailsPresenter {
        return ProductDetailsPresenter2(productUseCase, cartUseCase)
    }

}
