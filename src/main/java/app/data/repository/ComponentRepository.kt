/*
 * Fetches shop-list components by location and zone or by a full URL, subscribing on the IO
 * scheduler, and maps each ViewResponse to a Resource of domain components through one shared
 * mapper. Errors thrown by the call are not caught here, so they reach the subscriber.
 */
package app.data.repository

import app.cart.api.Component as ApiComponent
import api.response.ViewResponse
import app.data.remote.ShopListApi
import app.data.repository2.ShopListRepository
import com.bribenor.domain.model.Resource
import com.bribenor.domain.model.component.Component
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class ComponentRepository(private val service: ShopListApi) : ShopListRepository {

    override fun getShopListComponents(latitude: Double?, longitude: Double?, zone: String?): Single<Resource<List<Component>>> = service.getShopListComponents(latitude, longitude, zone)
            .subscribeOn(Schedulers.io())
            .map(::handleComponentsResponse)

    override fun getShopListComponents(url: String): Single<Resource<List<Component>>> = service.getShopListComponents(url)
            .subscribeOn(Schedulers.io())
            .map(::handleComponentsResponse)

    private fun handleComponentsResponse(viewResponse: ViewResponse): Resource<List<Component>> = if (viewResponse.isSuccess) {
        // Any null along data, view or componentList gives null here, but an empty list stays
        // empty and becomes a Success; null entries and components with no domain form are
        // dropped.
        val domainComponents = viewResponse.data?.view?.componentList?.filterNotNull()?.mapNotNull(ApiComponent::toDomainComponent)
        if (domainComponents != null) {
            Resource.Success(domainComponents)
        } else {
            Resource.Error("error_empty_data", data = emptyList())
        }
    } else {
        Resource.Error(viewResponse.errorCode, viewResponse.message)
    }
}
