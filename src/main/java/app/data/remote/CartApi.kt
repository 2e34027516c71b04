/*
 * Declares the Retrofit endpoints for pricing a cart and for looking up one offer or one product
 * in a shop catalog. Each call returns an RxJava Single that emits one parsed response or an
 * error.
 */
package app.data.remote

import api.response.CartResponse
import api.response.ItemResponse
import api.response.PriceResponse
import com.bribenor.domain.model.models_from_main_project.CartProduct
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CartApi {

    /**
     * This path has no leading slash, so it resolves under the base URL's path, unlike the rooted
     * "/v3" paths below. Retrofit rejects a null value for the id path parameter.
     */
    @POST("cart/product/price/{id}?version=5")
    fun calculatePrice(
        @Path("id") id: Long?,
        @retrofit2.http.Body cartProducts: List<CartProduct>
    ): Single<PriceResponse>

    @GET("/v3/shops/catalog/offer")
    fun getOffer(
        @Query("shop_id") shopId: Long?,
        @Query("offer_id") offerId: Long?
    ): Single<ItemResponse>

    @GET("/v3/shops/catalog/product")
    fun getProduct(
        @Query("shop_id") shopId: Long?,
        @Query("item_code") itemCode: String?,
        @Query("offer_line") offerLine: Long?
    ): Single<CartResponse>
}
