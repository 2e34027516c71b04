/*
 * Builds the add card presenter from the payment API and returns it typed as AddCardPresenter.
 */
package gr.bribenor.com.clickdelivery.di.payment.factories

import gr.bribenor.com.clickdelivery.presentation.ui.payment.status.AddCardPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.payment.status.AddCardPresenterImpl
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi

class PaymentPresenterModule{

    /**
     * The PaymentApi argument becomes the new AddCardPresenterImpl's only constructor dependency.
     */
    fun providePresenter( paymentRepository : PaymentApi) : AddCardPresenter{
       return AddCardPresenterImpl(paymentRepository)
    }
}
