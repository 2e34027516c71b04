/*
 * Event object that carries one card, which may be null. AddCardFragment posts it on the default
 * EventBus once the payment page reports that a card was added.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2

import gr.bribenor.com.clickdelivery.data.model.CreditCard

class CardAddedEvent(
    var card: CreditCard?
)
