/*
 * Carries a possibly null PinataOffer as an immutable event payload.
 */
package gr.bribenor.com.clickdelivery.pinata.event

import gr.bribenor.com.clickdelivery.data.model.PinataOffer

data class PinataOfferAcceptedEvent(
        val pinataOffer: PinataOffer?
)
