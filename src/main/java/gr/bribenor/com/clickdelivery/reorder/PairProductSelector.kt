/*
 * Returns the product half of a product-response pair, which toMap uses as the map value.
 */
package gr.bribenor.com.clickdelivery.reorder

import androidx.core.util.Pair
import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.shop.product.Product
import io.reactivex.functions.Function

/**
 * Selector for unpacking Product from paired Resource<Product>
 */
internal object PairProductSelector : Function<Pair<String, Resource<Product>>, Product> {
    override fun apply(productResPair: Pair<String, Resource<Product>>): Product {
        // A response with no data gives an empty Product, so the map never holds a null entry.
        return productResPair.second?.data ?: Product()
    }
}
