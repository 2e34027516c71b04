/*
 * The two actions the credit card screen asks for; results come back through CreditCardView
 * callbacks, not return values.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.data.model.CreditCard
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface CreditCardPresenter : MvpPresenter<CreditCardView, Detachable> {
    fun getCreditCards()

    fun deleteCreditCard(creditCard: CreditCard)
}
