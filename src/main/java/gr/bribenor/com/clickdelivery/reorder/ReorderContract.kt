/*
 * Declares the reorder steps: fetch a reorder by order id and optional shop, then resolve its
 * products keyed by String and offers keyed by Long, then build it from those maps.
 */
package gr.bribenor.com.clickdelivery.reorder

import com.bribenor.domain.model.shop.offer.Offer
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.Reorder
import gr.bribenor.com.clickdelivery.data.model.response.ReorderResponse
import io.reactivex.Single

interface ReorderContract {

    fun getReorder(orderId: Long, shop: ShopListLayout?): Single<ReorderResponse>

    fun getProductsAndOffersForReorder(reorder: Reorder): Single<Triple<Reorder, Map<String, Product>, Map<Long, Offer>>>

    /**
     * Yields the same triple as the previous method, starting from just the order id.
     */
    fun getReorderWithProductsAndOffers(orderId: Long): Single<Triple<Reorder, Map<String, Product>, Map<Long, Offer>>>

    fun buildReorder(reorder: Reorder, productHashMap: Map<String, Product>, offerHashMap: Map<Long, Offer>)

}
