package app.data.remote

import api.response.CartResponse
import api.response.ItemResponse
import api.response.PriceResponse
import com.bribenor.domain.model.models_from_main_project.CartProduct
import l.a.n_2
import retrofit2.z.f_2
import retrofit2.z.m_2
import retrofit2.z.q_2
import retrofit2.z.r_2

interface CartApi {

    /**
     * Unlike the other paths, this one has no leading slash and fixes version=5 in the query, so
     * changing either changes the final URL. {id} is filled from the id argument.
     */
    @m_2("cart/product/price/{id}?version=5")
    fun calculatePrice(
        @q_2("id") id: Long?,
        @retrofit2.z.a cartProducts: List<CartProduct>
    ): n_2<PriceResponse>

    /**
     * shop_id and offer_id are the names sent on the wire. The Kotlin parameter names can change
     * freely, but these strings cannot.
     */
    @f_2("/v3/shops/catalog/offer")
    fun getOffer(
        @r_2("shop_id") shopId: Long?,
        @r_2("offer_id") offerId: Long?
    ): n_2<ItemResponse>

    /**
     * This returns CartResponse, not the ItemResponse that getOffer returns.
     */
    @f_2("/v3/shops/catalog/product")
    fun getProduct(
        @r_2("shop_id") shopId: Long?,
        @r_2("item_code") itemCode: String?,
        @r_2("offer_line") offerLine: Long?
    ): n_2<CartResponse>
}
