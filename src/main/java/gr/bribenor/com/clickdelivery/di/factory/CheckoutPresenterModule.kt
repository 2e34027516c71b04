/*
 * Assembles the checkout presenter from six singleton data-layer interfaces of RepositoryModule
 * plus CartActions. Because of the import aliases, the bound type is CheckoutPresenterView and the
 * created class is presentation.ui.checkout.CheckoutPresenter.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutPresenterView as CheckoutPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutPresenter as CheckoutPresenterImpl

/**
 * Dagger module which provides [CheckoutPresenter].
 *
 */
@Module
class CheckoutPresenterModule {

    /**
     * Unscoped, so each injection yields a new presenter while the six repositories stay shared.
     */
    @Provides
    fun providePresenter(
            addressRepository: AddressApi,
            userRepository: UserApi,
            orderRepository: OrderApi,
            paymentRepository: PaymentApi,
            pinataRepository: PinataApi,
            miscRepository: MiscApi,
            cartUseCase: CartActions
    ): CheckoutPresenter {
        // The constructor call is positional, so this argument order has to match the
        // constructor's. The parameter order of providePresenter itself is free, since Dagger
        // matches arguments by type.
        return CheckoutPresenterImpl(addressRepository, userRepository, orderRepository,
                paymentRepository, pinataRepository, miscRepository, cartUseCase)
    }
}
