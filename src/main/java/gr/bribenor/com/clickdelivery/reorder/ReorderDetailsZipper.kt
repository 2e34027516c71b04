package gr.bribenor.com.clickdelivery.reorder

import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.data.model.Reorder
import io.reactivex.functions.BiFunction

/**
 * Zips the product map and the offer map
 * together with the reorder into a single triple.
 */
internal class ReorderDetailsZipper(private val reorder: Reorder) : BiFunction<Map<String, Product>, Map<Long, Offer>,
        Triple<Reorder, Map<String, Product>, Map<Long, Offer>>> {
    /**
     * The reorder is the one given at construction. Both maps pass through unchanged.
     */
    override fun apply(productMap: Map<String, Product>, offerMap: Map<Long, Offer>): Triple<Reorder, Map<String, Product>, Map<Long, Offer>> {
        return Triple(reorder, productMap, offerMap)
    }
}
