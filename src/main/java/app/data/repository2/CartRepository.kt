/*
 * Defines the cart data contract, which wraps each result in a Resource and delivers it once
 * through a Single: a price as a Double, an offer, or a product.
 */
package app.data.repository2

import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product
import io.reactivex.Single

interface CartRepository {

    fun calculatePrice(
        id: Long?,
        cartProducts: List<CartProduct>?
    ): Single<Resource<Double>>

    /**
     * offerId is non-null at this layer, though the API accepts null.
     */
    fun getOffer(
        shopId: Long?,
        offerId: Long
    ): Single<Resource<Offer>>

    fun getProduct(
        shopId: Long?,
        itemCode: String?,
        offerLine: Long?
    ): Single<Resource<Product>>
}
