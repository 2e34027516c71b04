/*
 * Retrofit service for shop lists, swimlanes, shop info, chain shops, catalogs and ratings;
 * Retrofit builds the implementation and maps each annotated argument to a path segment or query
 * parameter. Most calls return an RxJava 2 Single that emits one parsed response or an error, but
 * ratings returns an RxJava 1 Observable, so each needs its matching call adapter. Paths starting
 * with "/" resolve from the host root; the others resolve under the base URL's path.
 */
package gr.bribenor.com.clickdelivery.api.service

import gr.bribenor.com.clickdelivery.data.api.command.MenuResponse
import gr.bribenor.com.clickdelivery.data.api.command.ShopInfoResponse
import gr.bribenor.com.clickdelivery.data.api.command.ShopsResponse
import gr.bribenor.com.clickdelivery.data.api.command.SwimlaneResponse
import gr.bribenor.com.clickdelivery.data.model.response.RatingsResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface ShopApi {

    /**
     * The fixed mode and version parameters stay in the URL and the annotated queries are
     * appended; Retrofit drops any query whose argument is null.
     */
    @GET("restaurants?mode=filter&version=5")
    fun getRestaurantListRx2(
            @Query("slug") slug: String?
            , @Query("sort") sort: String?
            , @Query("filters") filters: String?): Single<gr.bribenor.com.clickdelivery.data.model.response.SwimlaneResponse>

    /**
     * Overload that selects by coordinates instead of slug; the Doubles are non-null, so both are
     * always sent.
     */
    @GET("restaurants?mode=filter&version=5")
    fun getRestaurantListRx2(
            @Query("latitude") latitude: Double
            , @Query("longitude") longitude: Double
            , @Query("sort") sort: String?
            , @Query("filters") filters: String?
    ): Single<gr.bribenor.com.clickdelivery.data.model.response.SwimlaneResponse>

    @GET("business/restaurants?mode=filter&version=5")
    fun getBusinessRestaurantList(
            @Query("business_slug") slug: String?
            , @Query("sort") sort: String?
            , @Query("filters") filters: String?): Single<gr.bribenor.com.clickdelivery.data.model.response.SwimlaneResponse>

    @GET("places/restaurants?mode=filter&version=5")
    fun getPlacesRestaurantList(
            @Query("place_slug") slug: String?
            , @Query("sort") sort: String?
            , @Query("filters") filters: String?): Single<gr.bribenor.com.clickdelivery.data.model.response.SwimlaneResponse>

    /**
     * Parses into the command-package SwimlaneResponse, not the type the restaurant list calls
     * return.
     */
    @GET("/v2/swimlanes/lane")
    fun getSwimlanes(@Query("key") key: String?,
                     @Query("id") id: String?): Single<SwimlaneResponse>

    /**
     * Coordinates go as strings here; shop_id and slug are both nullable, so either may identify
     * the shop.
     */
    @GET("/v3/shops/info")
    fun getShopInfo(@Query("shop_id") shopId: Long?,
                    @Query("slug") shopSlug: String?,
                    @Query("latitude") latitude: String?,
                    @Query("longitude") longitude: String?): Single<ShopInfoResponse>

    @GET("/v3/shops/chains")
    fun getChainShops(@Query("shop_id") shopId: Long?,
                      @Query("slug") shopSlug: String?): Single<ShopsResponse>

    @GET("/v3/shops/catalog?version=3")
    fun getCatalog(@Query("shop_id") shopId: Long?,
                   @Query("slug") shopSlug: String?,
                   @Query("latitude") latitude: String?,
                   @Query("longitude") longitude: String?,
                   @Query("category_slug") category: String?): Single<MenuResponse>

    /**
     * The id fills the {id} segment, while limit and offset page through the results.
     */
    @GET("restaurants/{id}/ratings?mode=extended")
    fun getRestaurantRatings(@Path("id") id: Long,
                             @Query("limit") limit: Int,
                             @Query("offset") offset: Int,
                             @Query("comment_only") comment_only: Boolean,
                             @Query("chain_mode") chain_mode: Boolean): Observable<RatingsResponse>
}
