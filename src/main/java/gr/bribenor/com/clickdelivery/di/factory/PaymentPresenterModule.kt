/*
 * Binds CreditCardPresenter to CreditCardPresenterImpl, which shares the PaymentApi repository
 * with the PayPal and checkout presenters.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard.CreditCardPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard.CreditCardPresenterImpl

/**
 * Dagger module which provides [CreditCardPresenter].
 *
 */
@Module
class PaymentPresenterModule {

    /**
     * A new presenter is made for each injection; only the PaymentRepositoryImpl behind PaymentApi
     * is shared.
     */
    @Provides
    fun providePresenter(paymentRepository: PaymentApi): CreditCardPresenter {
        return CreditCardPresenterImpl(paymentRepository)
    }
}
