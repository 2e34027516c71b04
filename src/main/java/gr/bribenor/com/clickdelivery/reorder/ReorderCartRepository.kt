/*
 * Turns a past order into cart contents by loading the reorder, fetching product and offer details
 * for its lines, and adding them to the shared CartManager. getReorder stores the shop list layout
 * that buildCartProduct later reads to pick prices, so it has to run before buildReorder. Product
 * and offer details are each collected into a map with one fetch per distinct key, and the two
 * maps are zipped with the reorder. buildReorder adds plain products at once, and it groups offer
 * products by bundle into CartOffers that are added only when every product is still listed and
 * not in shortage.
 */
package gr.bribenor.com.clickdelivery.reorder

import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product
import app.domain.interactor.CartInteractor
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.CartOffer
import gr.bribenor.com.clickdelivery.data.model.Reorder
import gr.bribenor.com.clickdelivery.data.model.ReorderProduct
import gr.bribenor.com.clickdelivery.data.model.response.ReorderResponse
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi
import java.util.UUID
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * productUseCase is internal so that ProductFetcher can call it.
 */
class ReorderCartRepository(private val orderRepository: OrderApi, internal val productUseCase: CartInteractor) : ReorderContract {

    /**
     * buildCartProduct reads this value. GRID takes the fetched product price, and any other
     * value, including null, takes the price stored on the reorder line.
     */
    private var shopType: ShopListLayout? = ShopListLayout.LIST

    /**
     * Builds a new cart line from a reorder line and its fetched details. With a null product it
     * falls back to an empty code, no name or image, a list price of zero and an unbounded
     * maxQuantity.
     */
    private fun buildCartProduct(reorderProduct: ReorderProduct, product: Product?): CartProduct {
        val cartProduct = CartProduct(maxQuantity = product?.maxQuantity ?: Int.MAX_VALUE, productId = product?.code ?: "").apply {
            name = product?.name ?: ""

            image = product?.originalImageUrl ?: ""

            quantity = reorderProduct.quantity ?: 1
            offerLine = reorderProduct.offer
            comment = reorderProduct.comment ?: ""
            description = product?.description
            metricDescription = product?.metricDescription
            sizeInfo = product?.sizeInfo

            // Example: with GRID, a product price of 4.5 and a reorder price of 4.0, the line gets
            // 4.5; with LIST it gets 4.0.
            price = if (shopType == ShopListLayout.GRID) (product?.price ?: 0.0) else (reorderProduct.price ?: 0.0)
            priceWithoutDiscount = product?.priceWithoutDiscount ?: 0.0
            total = reorderProduct.total ?: 0.0
            badge = product?.badge

            // toMutableList makes a new list, so later edits to the cart line leave the reorder
            // line's materials untouched.
            materials = reorderProduct.materials?.toMutableList()
            // Each call gets a new random uuid, so two equal reorder lines still become distinct
            // cart lines.
            uuid = UUID.randomUUID().toString()

            allowComments = product?.allowComments

            materialNames = product?.materialNames()
        }


        return cartProduct
    }

    /**
     * Products are identified by their productId, followed by
     * a space and the offer when the product belongs to one.
     */
    internal fun getProductId(reorderProduct: ReorderProduct): String {
        // Example: productId A12 with offer 3 gives "A12 3", and without an offer it gives just
        // "A12".
        val productId = StringBuilder().apply {
            append(reorderProduct.productId ?: "")
            if (reorderProduct.offer != null) {
                append(" ")
                append(reorderProduct.offer ?: 0L)
            }
        }
        return productId.toString()
    }

    /**
     * Filtering criterion for ReorderProducts
     */
    private fun productIsFetched(reorderProduct: ReorderProduct, map: Map<String, Product>): Boolean {
        // An empty map means nothing was fetched, so no line counts as fetched.
        if (map.isEmpty())
            return false
        // This builds the same key format as getProductId, so the two must stay in step.
        return if (reorderProduct.offer == null)
            map[reorderProduct.productId] != null
        else
            map[reorderProduct.productId + " " + reorderProduct.offer] != null
    }

    /**
     * Requests details for the offers in this reorder.
     * @return a single of offerId to Offer
     */
    private fun requestReorderOfferDetails(reorder: Reorder?): Single<Map<Long, Offer>> {
        // A null reorder fails the Single instead of producing an empty map.
        if (reorder == null)
            return Single.error(Throwable())
        // Only lines with an offerId are kept, and each offerId is fetched once. Responses are
        // keyed by the offerId they were requested for. A response without data maps to an empty
        // Offer, and any failed request fails the whole Single.
        return Observable.fromIterable(reorder.products ?: arrayListOf())
            .filter(HasOfferFilter)
            .distinct(OfferIdMapper)
            .flatMap { product ->
                productUseCase
                    .getOffer(reorder.restaurantId, product.offerId ?: -1L)
                    .toObservable()
                    .map(OfferResponsePairer(product))
            }
            .toMap(PairOfferIdSelector, PairOfferSelector)
    }

    /**
     * Requests details for the products in this reorder.
     * @return a single of productId to Product
     */
    private fun requestReorderProductDetails(reorder: Reorder?): Single<Map<String, Product>> {
        if (reorder == null)
            return Single.error(Throwable())
        // Lines without a productId, or with an offer but no offerId, are dropped. Deduplicating
        // by the getProductId key means each entry is fetched once and toMap never overwrites one.
        return Observable.fromIterable(reorder.products ?: arrayListOf())
            .filter(HasProductIdFilter)
            .distinct(object : Function<ReorderProduct, String> { // Observable product to string product ID.
                override fun apply(product: ReorderProduct): String {
                    return getProductId(product)
                }
            })
            .flatMap(ProductFetcher(this, reorder))
            .toMap(PairProductIdSelector, PairProductSelector)
    }


    /**
     * Adds the products and offers of the reorder to the cart, using the fetched product and offer details
     */
    override fun buildReorder(reorder: Reorder, menuItems: Map<String, Product>, offers: Map<Long, Offer>) {
        // Keyed by offerBundle, with a missing bundle treated as 0. The first offer found for a
        // bundle creates its CartOffer, and later offer lines in that bundle join it whatever
        // their offerId.
        val completeOffers: MutableMap<Int, CartOffer?> = HashMap()
        // Lines that are invalid or have no details in menuItems are skipped without notice.
        val validAndNotYetBeenAdded: List<ReorderProduct> =
            (reorder.products ?: arrayListOf())
                .filter { it.isValid }
                .filter { productIsFetched(it, menuItems) }

        validAndNotYetBeenAdded.forEach { reorderProduct ->
            val product = menuItems[getProductId(reorderProduct)]
            // Offer lines whose offerId has no fetched offer are dropped here, while lines without
            // an offer go straight into the cart.
            if (reorderProduct.offer != null) {
                offers[reorderProduct.offerId]?.let {
                    val bundle = reorderProduct.offerBundle ?: 0
                    if (!completeOffers.containsKey(bundle)) {
                        completeOffers[bundle] = CartOffer(it, it.price, ArrayList<CartProduct>())
                    }
                    completeOffers[bundle]?.products?.add(buildCartProduct(reorderProduct, product))
                }
            } else {
                val cartProduct = buildCartProduct(reorderProduct, product)
                CartManager.getInstance().addProduct(cartProduct, reorder.restaurantId)
            }
        }

        // One collected offer per offer bundle of the valid and fetched offer products.
        val orderOffers: List<CartOffer?> =
            (reorder.products ?: arrayListOf())
                .filter { it.offer != null }
                .filter { it.isValid }
                .filter { productIsFetched(it, menuItems) }
                .map { it.offerBundle ?: 0 }
                .toSet()
                .map { completeOffers.remove(it) }

        // Removing each bundle from completeOffers gives null for bundles whose offer was never
        // found, and those bundles are skipped.
        orderOffers.forEach { cartOffer ->
            if (cartOffer != null) {
                // A single missing or short product blocks the whole offer, and then none of its
                // products reach the cart.
                var allOfferProductsAreAvailable = true
                cartOffer.products?.forEach { cartProduct ->

                    val offerLine = cartOffer.offer?.tiers?.firstOrNull { offerTier ->
                        offerTier.offerLine == cartProduct.offerLine
                    }
                    // The match uses the fetched product's code. A line built without product
                    // details has an empty code and matches only an item whose code is also empty.
                    val offerItem = offerLine?.items?.firstOrNull { it.code == cartProduct.productId }
                    if (offerItem != null) {
                        if (offerItem.isInShortage) {
                            allOfferProductsAreAvailable = false
                        }
                    } else {
                        allOfferProductsAreAvailable = false
                    }

                }
                if (allOfferProductsAreAvailable) {
                    // The offer price is replaced by the sum of its line prices, so it follows the
                    // same shopType rule. Example: lines at 2.0 and 3.5 give 5.5.
                    cartOffer.price = cartOffer.products?.sumOf { cartProduct -> cartProduct.price } ?: 0.0
                    CartManager.getInstance().addOffer(cartOffer, reorder.restaurantId)
                }
            }
        }

    }

    /**
     * Fetches the product and offer details for the given reorder and returns a triple of
     * the reorder itself, a map of product IDs to products,
     * and a map of offer IDs to offers
     */
    override fun getProductsAndOffersForReorder(reorder: Reorder): Single<Triple<Reorder, Map<String, Product>, Map<Long, Offer>>> {
        // Both requests run under zip, so if either one fails the combined Single fails and no
        // triple is emitted.
        return Single.zip(
            requestReorderProductDetails(reorder), requestReorderOfferDetails(reorder),
            ReorderDetailsZipper(reorder)
        )
    }

    /**
     * Fetches the reorder and keeps the shop list layout that decides which prices the products get
     */
    override fun getReorder(orderId: Long, shopType: ShopListLayout?): Single<ReorderResponse> {
        // This is stored so that later buildReorder calls price lines by this layout.
        this.shopType = shopType
        return orderRepository.getReorder(orderId)
    }


    /**
     * Loads the reorder and chains the detail fetches. shopType keeps its previous value.
     */
    override fun getReorderWithProductsAndOffers(orderId: Long): Single<Triple<Reorder, Map<String, Product>, Map<Long, Offer>>> {
        return orderRepository.getReorder(orderId)
            .flatMap { getProductsAndOffersForReorder(it.reorder) }
    }
}
