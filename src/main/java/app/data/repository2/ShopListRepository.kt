package app.data.repository2

import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.component.Component
import l.a.n_2

interface ShopListRepository {
    fun getShopListComponents(
        latitude: Double?,
        longitude: Double?,
        areaSlug: String?
    ): n_2<Resource<List<Component>>>

    /**
     * This follow-up form takes a full URL instead of location fields.
     */
    fun getShopListComponents(nextUrl: String): n_2<Resource<List<Component>>>
}
