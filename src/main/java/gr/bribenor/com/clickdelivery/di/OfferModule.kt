/*
 * Builds an OfferStateImpl from a CartInteractor, CartActions and CartManager supplied by the
 * caller, passed to the constructor in that order.
 */
package gr.bribenor.com.clickdelivery.di

import app.domain.interactor.CartInteractor
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.offerdetails.OfferStateImpl

class OfferModule {

    fun provideOfferInteractor(
        productUseCase: CartInteractor,
        cartUseCase: CartActions,
        cartManager: CartManager
    ): OfferStateImpl = OfferStateImpl(productUseCase, cartUseCase, cartManager)
}
