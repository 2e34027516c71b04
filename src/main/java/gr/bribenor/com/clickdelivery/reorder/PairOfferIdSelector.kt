package gr.bribenor.com.clickdelivery.reorder

import androidx.core.util.Pair
import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.shop.offer.Offer
import io.reactivex.functions.Function

/**
 * Selector for getting the offerId from a Resource<Offer> paired with it
 */
internal object PairOfferIdSelector : Function<Pair<Long, Resource<Offer>>, Long> {
    /**
     * The offerId becomes the key of the offer map that buildReorder reads by offerId.
     */
    override fun apply(offerAsResourcePair: Pair<Long, Resource<Offer>>): Long {
        return offerAsResourcePair.first!!
    }
}
