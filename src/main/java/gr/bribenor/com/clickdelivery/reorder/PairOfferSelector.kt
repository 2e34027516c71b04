package gr.bribenor.com.clickdelivery.reorder

import androidx.core.util.Pair
import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.shop.offer.Offer
import io.reactivex.functions.Function

/**
 * Selector for getting the offer from a paired offer as Resource<Offer>
 */
internal object PairOfferSelector : Function<Pair<Long, Resource<Offer>>, Offer> {
    /**
     * A response without data maps to a default Offer(), so the offerId still gets an entry.
     */
    override fun apply(offerResPair: Pair<Long, Resource<Offer>>): Offer {
        return offerResPair.second?.data ?: Offer()
    }
}
