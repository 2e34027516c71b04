/*
 * Fetches the city list from the injected region service, requesting on the io scheduler and
 * delivering on the ui scheduler.
 */
package gr.bribenor.com.clickdelivery.data.repository

import gr.bribenor.com.clickdelivery.data.model.response.CityListResponse
import gr.bribenor.com.clickdelivery.datasource.api.CityApi
import gr.bribenor.com.clickdelivery.api.service.RegionApi
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider
import io.reactivex.Single

class RegionRepositoryImpl(
    private val regionService: RegionApi,
    private val schedulerProvider: SchedulerProvider
) : CityApi {

    /**
     * No caching or mapping, so each subscription asks the service again.
     */
    override fun getCities(): Single<CityListResponse> =
        regionService.getCities()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
}
