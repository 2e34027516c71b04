/*
 * Provides PayPalAccountsPresenter by building a PayPalPresenter around the singleton PaymentApi
 * repository.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi
import gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.paypal.PayPalAccountsPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.paypal.PayPalPresenter

@Module
class PaymentCardPresenterModule {

    /**
     * Unscoped, so each injection creates its own PayPalPresenter.
     */
    @Provides
    fun providePresenter(paymentRepository: PaymentApi): PayPalAccountsPresenter {
      return PayPalPresenter(paymentRepository)
    }

}
