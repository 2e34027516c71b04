package gr.bribenor.com.clickdelivery.api.service

import gr.bribenor.com.clickdelivery.data.api.command.MenuResponse
import gr.bribenor.com.clickdelivery.data.api.command.ShopInfoResponse
import gr.bribenor.com.clickdelivery.data.api.command.ShopsResponse
import gr.bribenor.com.clickdelivery.data.api.command.SwimlaneResponse
import gr.bribenor.com.clickdelivery.data.model.response.RatingsResponse
import l.a.n_2
import retrofit2.z.f_2
import retrofit2.z.q_2
import retrofit2.z.r_2
import s.d_2

/**
 * Shop endpoints; the string on each parameter is the request key the server reads.
 */
interface ShopApi {

    /**
     * mode and version are fixed in the path, so every overload sends the same values.
     */
    @f_2("restaurants?mode=filter&version=5")
    fun getRestaurantListRx2(
            @r_2("slug") slug: String?
            , @r_2("sort") sort: String?
            , @r_2("filters") filters: String?): n_2<gr.bribenor.com.clickdelivery.data.model.response.SwimlaneResponse>

    /**
     * Same path as the slug overload, but the area is given by coordinates instead.
     */
    @f_2("restaurants?mode=filter&version=5")
    fun getRestaurantListRx2(
            @r_2("latitude") latitude: Double
            , @r_2("longitude") longitude: Double
            , @r_2("sort") sort: String?
            , @r_2("filters") filters: String?
    ): n_2<gr.bribenor.com.clickdelivery.data.model.response.SwimlaneResponse>

    @f_2("business/restaurants?mode=filter&version=5")
    fun getBusinessRestaurantList(
            @r_2("business_slug") slug: String?
            , @r_2("sort") sort: String?
            , @r_2("filters") filters: String?): n_2<gr.bribenor.com.clickdelivery.data.model.response.SwimlaneResponse>

    @f_2("places/restaurants?mode=filter&version=5")
    fun getPlacesRestaurantList(
            @r_2("place_slug") slug: String?
            , @r_2("sort") sort: String?
            , @r_2("filters") filters: String?): n_2<gr.bribenor.com.clickdelivery.data.model.response.SwimlaneResponse>

    /**
     * Unlike the restaurant paths, these start with '/', so they resolve from the host root, not
     * under the base URL path.
     */
    @f_2("/v2/swimlanes/lane")
    fun getSwimlanes(@r_2("key") key: String?,
                     @r_2("id") id: String?): n_2<SwimlaneResponse>

    /**
     * shopId may be null but slug may not, so a slug is always sent; coordinates go as
     * preformatted strings.
     */
    @f_2("/v3/shops/info")
    fun getShopInfo(@r_2("shop_id") shopId: Long?,
                    @r_2("slug") shopSlug: String?,
                    @r_2("latitude") latitude: String?,
                    @r_2("longitude") longitude: String?): n_2<ShopInfoResponse>

    @f_2("/v3/shops/chains")
    fun getChainShops(@r_2("shop_id") shopId: Long?,
                      @r_2("slug") shopSlug: String?): n_2<ShopsResponse>

    @f_2("/v3/shops/catalog?version=3")
    fun getCatalog(@r_2("shop_id") shopId: Long?,
                   @r_2("slug") shopSlug: String?,
                   @r_2("latitude") latitude: String?,
                   @r_2("longitude") longitude: String?,
                   @r_2("category_slug") category: String?): n_2<MenuResponse>

    /**
     * The {id} segment is filled from the "id" parameter; with limit 20, offset 40 asks for the
     * third page.
     */
    @f_2("restaurants/{id}/ratings?mode=extended")
    fun getRestaurantRatings(@q_2("id") id: Long,
                             @r_2("limit") limit: Int,
                             @r_2("offset") offset: Int,
                             @r_2("comment_only") comment_only: Boolean,
                             @r_2("chain_mode") chain_mode: Boolean): d_2<RatingsResponse>
}
