/*
 * Defines two ways to load shop list components, by coordinates and area slug or from a follow-up
 * URL, both yielding a Resource list.
 */
package app.data.repository2

import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.component.Component
import io.reactivex.Single

interface ShopListRepository {
    fun getShopListComponents(
        latitude: Double?,
        longitude: Double?,
        areaSlug: String?
    ): Single<Resource<List<Component>>>

    fun getShopListComponents(nextUrl: String): Single<Resource<List<Component>>>
}
