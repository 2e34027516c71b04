/*
 * Fetches shop list components either from the rooted list endpoint, where Retrofit drops null
 * query values, or from a URL the caller supplies in place of the endpoint path.
 */
package app.data.remote

import api.response.ViewResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ShopListApi {

    @GET("/v3/shops/list")
    fun getShopListComponents(
        @Query("latitude") latitude: Double?,
        @Query("longitude") longitude: Double?,
        @Query("area_slug") areaSlug: String?
    ): Single<ViewResponse>

    @GET
    fun getShopListComponents(@Url url: String): Single<ViewResponse>
}
