/*
 * Callbacks the presenter uses to drive the credit card screen: the loading indicator, a non-empty
 * list, an empty list, errors with a possibly null message, and a finished deletion.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard

import gr.bribenor.com.clickdelivery.data.model.CreditCard
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface CreditCardView : MvpView {
    fun showLoading()
    fun dismissLoading()
    fun onCreditCards(cards: List<CreditCard>)
    fun onEmptyCreditCardsList()
    fun onError(message: String?)
    fun onCreditCardDeleted(creditCard: CreditCard)
}
