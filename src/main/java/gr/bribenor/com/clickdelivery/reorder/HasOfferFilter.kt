package gr.bribenor.com.clickdelivery.reorder

import gr.bribenor.com.clickdelivery.data.model.ReorderProduct
import io.reactivex.functions.Predicate

/**
 * Sifting criterion for finding ReorderProducts that have offers.
 */
internal object HasOfferFilter : Predicate<ReorderProduct> {
    /**
     * Only products with an offerId pass, so later offer steps can rely on it.
     */
    override fun test(product: ReorderProduct): Boolean {
        return product.offerId != null && product.offerId != null
    }
}
