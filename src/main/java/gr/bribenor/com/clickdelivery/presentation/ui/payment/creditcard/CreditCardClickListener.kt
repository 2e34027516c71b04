/*
 * Callbacks for a card row being tapped or its delete action being pressed; the card may be null.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard

import gr.bribenor.com.clickdelivery.data.model.CreditCard

interface CreditCardClickListener {
    fun onCreditCardClicked(card: CreditCard?)
    fun onCreditCardDeleteClicked(card: CreditCard?)
}
