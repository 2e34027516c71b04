package gr.bribenor.com.clickdelivery.data.mapper.cart

import com.bribenor.domain.model.models_from_main_project.CartProduct

import gr.bribenor.com.clickdelivery.data.model.CartOffer

import l.a.j_2
import l.a.u.g_2

// Emits the products contained in a cart offer
internal object CartOfferProductsMapper : g_2<CartOffer, j_2<CartProduct>> {
    /**
     * Used by CartProductsData.getMergedProductsAndOffers to turn each offer into its own
     * products.
     */
    @Throws(Exception::class)
    override fun apply(cardOffers: CartOffer): j_2<CartProduct> {
        return j_2.y(cardOffers.products)
    }
}
