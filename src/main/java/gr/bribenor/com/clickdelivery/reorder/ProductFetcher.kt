/*
 * Fetches the product details for one reorder line at the reorder's restaurant and tags the
 * response with the line's composite key. This lets flatMap results that arrive out of order still
 * be matched to their lines.
 */
package gr.bribenor.com.clickdelivery.reorder

import androidx.core.util.Pair
import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.data.model.Reorder
import gr.bribenor.com.clickdelivery.data.model.ReorderProduct
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Fetches the details of a reorder product, paired with its product id
 */
internal class ProductFetcher(private val repository: ReorderCartRepository, private val reorder: Reorder) : Function<ReorderProduct, Observable<Pair<String, Resource<Product>>>> {
    override fun apply(product: ReorderProduct): Observable<Pair<String, Resource<Product>>> {
        // A missing productId is sent as an empty string.
        return repository.productUseCase.getProduct(reorder.restaurantId, product.productId ?: "", product.offer)
            .toObservable()
            .map(ProductResponsePairer(repository, product))
    }
}
