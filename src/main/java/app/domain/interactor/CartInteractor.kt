/*
 * Exposes cart pricing, offer lookup and product lookup by forwarding each call, with its
 * arguments unchanged, to the injected CartRepository and returning its Single as is.
 */
package app.domain.interactor

import app.data.repository2.CartRepository
import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product
import io.reactivex.Single

class CartInteractor(private val repository: CartRepository) {

    fun calculatePrice(id: Long?, cartProducts: List<CartProduct>?): Single<Resource<Double>> =
        repository.calculatePrice(
            id = id,
            cartProducts = cartProducts
        )

    fun getOffer(shopId: Long?, offerId: Long): Single<Resource<Offer>> =
        repository.getOffer(
            shopId = shopId,
            offerId = offerId
        )

    /**
     * itemCode is non-null here although the repository accepts null, so callers of this
     * interactor must always supply a code.
     */
    fun getProduct(shopId: Long?, itemCode: String, offerLine: Long?): Single<Resource<Product>> =
        repository.getProduct(
            shopId = shopId,
            itemCode = itemCode,
            offerLine = offerLine
        )
}
