/*
 * Open holder of one Offer in a reassignable offer property.
 */
package gr.bribenor.com.clickdelivery.shopmenu

import com.bribenor.domain.model.shop.offer.Offer

open class OfferModel(var offer: Offer)
