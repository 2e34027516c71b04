/*
 * Returns a reorder line's offerId, which is the key used to fetch each offer only once.
 */
package gr.bribenor.com.clickdelivery.reorder

import gr.bribenor.com.clickdelivery.data.model.ReorderProduct
import io.reactivex.functions.Function

/**
 * Maps a ReorderProduct to an OfferId
 */
internal object OfferIdMapper : Function<ReorderProduct, Long?> {
    override fun apply(product: ReorderProduct): Long? {
        return product.offerId
    }
}
