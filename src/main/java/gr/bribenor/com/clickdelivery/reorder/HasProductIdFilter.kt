package gr.bribenor.com.clickdelivery.reorder

import gr.bribenor.com.clickdelivery.data.model.ReorderProduct
import io.reactivex.functions.Predicate

/**
 * Filtering criterion for filtering out products for which we have no productId,
 * and offer products for which we have no offerId
 */
internal object HasProductIdFilter : Predicate<ReorderProduct> {
    /**
     * A product without an offer needs no offerId. An offer product needs both ids to be fetched.
     */
    override fun test(product: ReorderProduct): Boolean {
        return product.productId != null
                && (product.offer == null || product.offerId != null)
    }
}
