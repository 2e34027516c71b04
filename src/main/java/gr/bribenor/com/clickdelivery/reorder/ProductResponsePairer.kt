/*
 * Tags a product response with the key getProductId builds for its line, which is the same key
 * productIsFetched and buildReorder use for lookups.
 */
package gr.bribenor.com.clickdelivery.reorder

import androidx.core.util.Pair
import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.data.model.ReorderProduct
import io.reactivex.functions.Function

/**
 * Pairer for pairing a product response with the productId it was fetched with
 */
internal class ProductResponsePairer(private val repository: ReorderCartRepository, private val product: ReorderProduct) : Function<Resource<Product>, Pair<String, Resource<Product>>> {
    override fun apply(productResponse: Resource<Product>): Pair<String, Resource<Product>> {
        // The key comes from the line and not from the response, so it matches even when the
        // response has no data.
        return Pair.create(repository.getProductId(product), productResponse)
    }
}
