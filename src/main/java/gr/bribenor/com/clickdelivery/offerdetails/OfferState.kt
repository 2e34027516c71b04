/*
 * Declares a detachable holder of offer screen state whose single setter defaults every argument
 * to null.
 */
package gr.bribenor.com.clickdelivery.offerdetails

import app.domain.lifecycle.Detachable
import com.bribenor.domain.model.shop.offer.Offer
import gr.bribenor.com.clickdelivery.data.model.CartOffer

interface OfferState : Detachable {
    fun setState(
        offer: Offer? = null,
        cartOffer: CartOffer? = null,
        cartIndex: Int? = null,
        price: Double? = null
    )
}
