/*
 * Event object holding a single card, which may be null, in a mutable property.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2

import gr.bribenor.com.clickdelivery.data.model.CreditCard

class CardSelectedEvent(var card: CreditCard?)
