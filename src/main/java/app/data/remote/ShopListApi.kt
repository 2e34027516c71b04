package app.data.remote

import api.response.ViewResponse
import l.a.n_2
import retrofit2.z.f_2
import retrofit2.z.r_2
import retrofit2.z.v

interface ShopListApi {

    /**
     * This form addresses the list by location, and each of the coordinates and area slug may be
     * null.
     */
    @f_2("/v3/shops/list")
    fun getShopListComponents(
        @r_2("latitude") latitude: Double?,
        @r_2("longitude") longitude: Double?,
        @r_2("area_slug") areaSlug: String?
    ): n_2<ViewResponse>

    /**
     * This overload takes no path, and the repository passes its nextUrl here as the whole target.
     */
    @f_2
    fun getShopListComponents(@v url: String): n_2<ViewResponse>
}
