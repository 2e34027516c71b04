/*
 * Loads the city list from the repository and turns one response into two adapters for the view: a
 * flat list of served areas for autocomplete and a grouped, expandable list of regions. A loading
 * indicator is shown while the request runs. Only cities that report areas contribute to either
 * adapter, and null or unserved areas are dropped from both. The subscription is added to the
 * presenter's compositeDisposable.
 */
package gr.bribenor.com.clickdelivery.address.region.presenter

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.data.model.Area
import gr.bribenor.com.clickdelivery.data.model.City
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository
import gr.bribenor.com.clickdelivery.presentation.ui.address.region.adapter.AreaListAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.address.region.adapter.RegionListAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.address.region.adapter.RegionListAdapter.AreaItem
import gr.bribenor.com.clickdelivery.presentation.ui.address.region.adapter.RegionListAdapter.RegionGroup
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.ExpandableGroupAdapter.ExpandableItem
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class RegionLandingPresenterImpl(private val addressUseCase: AddressRepository) : BasePresenter<RegionLandingView, Detachable>(), RegionLandingPresenter {

    override fun fetchRegions() {
        val cities = addressUseCase.getCityList()
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.dismissLoading() }

        // Errors are only logged, so on failure the view receives neither adapter.
        cities.subscribeBy(onError = {
            Timber.e(it)
        }, onSuccess = { response ->
            view?.onRegionListAdapterBuilded(mapCitiesToAdapter(response))
            view?.onAreaAutoCompleteAdapterBuilded(mapAreasToAdapter(response))
        }).addTo(compositeDisposable)
    }

    private fun mapAreasToAdapter(list: List<City>): AreaListAdapter {
        val areaItems = mutableListOf<Area?>()
        list.filter { it.hasAreas() }.forEach { city ->
            val areas = city.areas.orEmpty()
            areaItems.addAll(areas)
        }

        // Removes null entries as well as areas whose isServed is false or null.
        val finalList = areaItems.filter { it?.isServed ?: false }.toList()

        return AreaListAdapter(finalList)
    }

    private fun mapCitiesToAdapter(list: List<City>): RegionListAdapter {

        val groupList = mutableListOf<ExpandableItem>()

        list.filter { it.hasAreas() }.forEach { city ->
            val areaItemList = mutableListOf<AreaItem>()

            city.areas?.filter { it?.isServed ?: false }?.forEach { area ->
                area?.let { areaItemList.add(AreaItem(it)) }
            }

            // A city with exactly one served area is added as a top-level item and marked as not a
            // child, so it has no group header. A city with three served areas becomes one
            // RegionGroup titled with the city name, or an empty title if the name is null.
            if (areaItemList.size == 1) {
                groupList.add(areaItemList[0])
                areaItemList[0].setIsChild(false)
            } else {
                val regionGroup = RegionGroup(city.name.orEmpty(), areaItemList)
                groupList.add(regionGroup)
            }
        }

        // A city whose areas are all unserved reaches the else branch with zero items; its empty
        // RegionGroup is removed here, while single AreaItems always pass.
        return RegionListAdapter(groupList.filter { it !is RegionGroup || !it.items.isNullOrEmpty() })
    }
}
