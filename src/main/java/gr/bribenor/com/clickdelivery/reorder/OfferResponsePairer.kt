package gr.bribenor.com.clickdelivery.reorder

import androidx.core.util.Pair
import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.shop.offer.Offer
import gr.bribenor.com.clickdelivery.data.model.ReorderProduct
import io.reactivex.functions.Function

/**
 * Pairs an offer response with the offerId of the product it was requested for
 */
internal class OfferResponsePairer(private val product: ReorderProduct) : Function<Resource<Offer>, Pair<Long, Resource<Offer>>> {
    /**
     * The key is the offerId that was requested, not a value from the response. An empty response
     * still lands under the right id.
     */
    override fun apply(offerResponse: Resource<Offer>): Pair<Long, Resource<Offer>> {
        return Pair.create(product.offerId, offerResponse)
    }
}
