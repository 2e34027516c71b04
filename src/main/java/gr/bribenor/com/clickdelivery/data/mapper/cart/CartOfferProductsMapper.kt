/*
 * Lets an RxJava flatMap turn each cart offer into a stream of its products, which
 * CartProductsData uses to flatten offers before merging them with plain products.
 */
package gr.bribenor.com.clickdelivery.data.mapper.cart

import com.bribenor.domain.model.models_from_main_project.CartProduct

import gr.bribenor.com.clickdelivery.data.model.CartOffer

import io.reactivex.Observable
import io.reactivex.functions.Function

// Emits the products contained in a cart offer
internal object CartOfferProductsMapper : Function<CartOffer, Observable<CartProduct>> {
    @Throws(Exception::class)
    override fun apply(cardOffers: CartOffer): Observable<CartProduct> {
        return Observable.fromIterable(cardOffers.products)
    }
}
