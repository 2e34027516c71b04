/*
 * Loads a product, an offer and a computed cart price from CartApi, each call subscribed on the IO
 * scheduler and mapped by its own handler into a Resource. The handlers share one pattern: failed
 * responses pass errorCode and message through, and successful ones lacking data give an
 * empty-data error carrying a default value. Thrown errors are not caught here.
 */
package app.data.repository

import api.response.CartResponse
import api.response.ItemResponse
import api.response.PriceResponse
import app.data.remote.CartApi
import app.data.repository2.CartRepository
import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class ProductRepository(private val service: CartApi) : CartRepository {

    override fun getProduct(shopId: Long?, itemCode: String?, offerLine: Long?): Single<Resource<Product>> = service.getProduct(shopId, itemCode, offerLine)
            .subscribeOn(Schedulers.io())
            .map(::handleProductResponse)

    override fun getOffer(shopId: Long?, offerId: Long): Single<Resource<Offer>> = service.getOffer(shopId, offerId)
            .subscribeOn(Schedulers.io())
            .map(::handleOfferResponse)

    /**
     * A null product list is sent as an empty list, so the API never receives null.
     */
    override fun calculatePrice(shopId: Long?, products: List<CartProduct>?): Single<Resource<Double>> = service.calculatePrice(shopId, products.orEmpty())
            .subscribeOn(Schedulers.io())
            .map(::handlePriceResponse)

    private fun handleProductResponse(cartResponse: CartResponse): Resource<Product> = if (cartResponse.isSuccess) {
        val product = cartResponse.data?.toDomainModel()
        if (product != null) {
            Resource.Success(product)
        } else {
            // The error still carries a default-constructed Product as its data.
            Resource.Error("error_empty_data", data = Product())
        }
    } else {
        Resource.Error(cartResponse.errorCode, cartResponse.message)
    }

    private fun handleOfferResponse(cartResponse: ItemResponse): Resource<Offer> = if (cartResponse.isSuccess) {
        val offer = cartResponse.data?.toDomainModel()
        if (offer != null) {
            Resource.Success(offer)
        } else {
            Resource.Error("error_empty_data", data = Offer())
        }
    } else {
        Resource.Error(cartResponse.errorCode, cartResponse.message)
    }

    private fun handlePriceResponse(it: PriceResponse): Resource<Double> = if (it.isSuccess) {
        val price = it.data?.price
        if (price != null) {
            Resource.Success(price.toDouble())
        } else {
            Resource.Error("error_empty_data", data = 0.0)
        }
    } else {
        Resource.Error(it.errorCode, it.message)
    }
}
