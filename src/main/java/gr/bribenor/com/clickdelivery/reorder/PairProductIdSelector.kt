/*
 * Returns the key half of a product-response pair, which toMap uses as the map key.
 */
package gr.bribenor.com.clickdelivery.reorder

import androidx.core.util.Pair
import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.shop.product.Product
import io.reactivex.functions.Function

/**
 * Selector for unpacking productId from paired Resource<Product>
 */
internal object PairProductIdSelector : Function<Pair<String, Resource<Product>>, String> {
    override fun apply(productAsResourcePair: Pair<String, Resource<Product>>): String {
        // The key is never null in the pairs ProductResponsePairer builds, because getProductId
        // always returns a string.
        return productAsResourcePair.first!!
    }
}
