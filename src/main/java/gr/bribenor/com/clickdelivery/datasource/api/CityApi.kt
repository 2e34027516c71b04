/*
 * Declares one call that yields the city list as a Single.
 */
package gr.bribenor.com.clickdelivery.datasource.api

import gr.bribenor.com.clickdelivery.data.model.response.CityListResponse
import io.reactivex.Single

interface CityApi {

    fun getCities(): Single<CityListResponse>
}
