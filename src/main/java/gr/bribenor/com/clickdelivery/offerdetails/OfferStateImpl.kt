/*
 * Holds the offer screen's current offer, cart offer, price and cart index, and builds the
 * reactive sources the screen needs. Fetching the offer, calculating the price and validating the
 * cart all go through setState, so each step reads what earlier steps stored. Validation uses the
 * stored offer and price, so it depends on the offer and price calls having succeeded first. The
 * shop id is read once, when the object is built.
 */
package gr.bribenor.com.clickdelivery.offerdetails

import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.offer.OfferTier
import com.bribenor.domain.model.shop.product.Product
import com.bribenor.domain.model.Resource
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.domain.ShopMenuModel
import gr.bribenor.com.clickdelivery.data.model.CartOffer
import gr.bribenor.com.clickdelivery.view.extensions.withDelay
import app.domain.interactor.CartInteractor
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class OfferStateImpl(
        private val productUseCase: CartInteractor,
        private val cartUseCase: CartActions,
        private val cartManager: CartManager
) : OfferState {

    private var offer: Offer? = null
    private var cartOffer: CartOffer? = null

    private var price: Double = 0.0
    /**
     * -1 stays in place until setState receives a cart index.
     */
    private var cartIndex: Int = -1
    /**
     * Read once at construction, so a later change of viewing shop does not reach the offer or
     * price requests.
     */
    private val shopId: Long? = cartManager.viewingShop?.info?.id

    /**
     * quantity is always 1; the product belongs to the given offer line.
     */
    fun buildCartProduct(product: Product, offerLine: Long): CartProduct {
        // Each call draws a new random uuid, so two builds of the same product never share one; a
        // missing original image becomes an empty string.
        return CartProduct(
                name = product.name,
                productId = product.code,
                image = product.originalImageUrl ?: "",
                description = product.description,
                metricDescription = product.metricDescription,
                sizeInfo = product.sizeInfo,
                quantity = 1,
                offerLine = offerLine,
                price = product.price,
                priceWithoutDiscount = product.priceWithoutDiscount,
                badge = product.badge,
                uuid = UUID.randomUUID().toString(),
                allowComments = product.allowComments,
                maxQuantity = product.maxQuantity
        )
    }

    fun getOfferObservable(offerId: Long?, cartOffer: CartOffer?): Single<Offer> {
        // The explicit id wins, then the stored offer's id, then -1.
        val id = offerId ?: offer?.id ?: -1L
        setState(cartOffer = cartOffer)
        // An offer carried by the cart offer is returned as is, with no request.
        return if (cartOffer?.offer != null) Single.just(cartOffer.offer)
        else productUseCase.getOffer(shopId, id)
                .withDelay()
                .flatMap { response ->
                    val offerModel = response.data
                    // A response with no data becomes an error whose message is the response code.
                    if (offerModel == null) Single.error(Throwable(response.code))
                    else {
                        // The fetched offer is stored so that later validation can use it.
                        setState(offer = offerModel)
                        Single.just(offerModel)
                    }
                }
    }

    // Emits each tier as limited by its quantity
    fun getOfferTiersObservable(tiers: List<OfferTier>) = Flowable.fromIterable(tiers)
            .flatMap { tier ->
                Flowable.just(tier)
                        .take(tier.quantity?.toLong() ?: 0L)
            }

    /**
     * If the result carries no data, setState skips it and the previous price stays.
     */
    fun getPriceObservable(products: List<CartProduct>): Single<Resource<Double>> {
        return productUseCase.calculatePrice(shopId, products)
                .subscribeOn(Schedulers.io())
                .doOnSuccess { setState(price = it.data) }
    }

    /**
     * The cart call runs at once when this method is called, not on subscription, and any
     * exception it throws becomes false.
     */
    fun getProductsValidationObservable(products: List<CartProduct>): Single<Boolean> {
        return try {
            // The cart offer is built from the stored offer and price, with the current cart index
            // or -1.
            cartUseCase.addOfferToCartAndValidate(CartOffer(offer, price, products.toMutableList()), cartIndex)
            Single.just(true)
        } catch (ex: Exception) {
            Single.just(false)
        }
    }

    /**
     * Falls back to LIST when there is no viewing shop, no info or no view.
     */
    fun getShopType(): ShopListLayout = cartManager.viewingShop?.info?.view ?: ShopListLayout.LIST

    fun observeOnViewingShop(): Flowable<ShopMenuModel> = cartUseCase.observeOnViewingShop()

    /**
     * Null arguments leave their fields alone. The offer is applied before the cart offer, so when
     * both are given the cart offer's own offer wins, even if it is null.
     */
    override fun setState(offer: Offer?, cartOffer: CartOffer?, cartIndex: Int?, price: Double?) {
        offer?.let { this.offer = it }
        cartOffer?.let {
            this.cartOffer = it
            this.offer = it.offer
        }
        cartIndex?.let { this.cartIndex = it }
        price?.let { this.price = it }
    }
}
