/*
 * Carries the credit card to delete; toString embeds the card's own string form.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.event

import gr.bribenor.com.clickdelivery.data.model.CreditCard

data class DeleteCreditCardEvent(val creditCard: CreditCard) {

    override fun toString(): String {
        return "DeleteCreditCartEvent(creditCard=${creditCard})"
    }
}
