/*
 * Event type with no fields, so only its class carries meaning.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard2

class CardUpdatedEvent
