/*
 * Forwards both shop list lookups to the injected ShopListRepository. The overloads differ by
 * argument list: one takes coordinates and an area slug, the other a single URL.
 */
package app.domain.interactor

import app.data.repository2.ShopListRepository
import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.component.Component
import io.reactivex.Single

class ShopListInteractor(private val repository: ShopListRepository) {

    fun getShopListComponents(
        latitude: Double?,
        longitude: Double?,
        areaSlug: String?
    ): Single<Resource<List<Component>>> =
        repository.getShopListComponents(
            latitude = latitude,
            longitude = longitude,
            areaSlug = areaSlug
        )

    /**
     * The caller's url is handed on unchanged as the repository's nextUrl parameter.
     */
    fun getShopListComponents(url: String): Single<Resource<List<Component>>> =
        repository.getShopListComponents(
            nextUrl = url
        )
}
