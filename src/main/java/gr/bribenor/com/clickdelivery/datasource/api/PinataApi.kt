/*
 * Declares offer calls: fetch offers for coordinates, accept one for a shop, or reject one.
 */
package gr.bribenor.com.clickdelivery.datasource.api

import gr.bribenor.com.clickdelivery.data.model.response.OrderAcceptedResponse
import gr.bribenor.com.clickdelivery.data.model.response.PinataResponse
import io.reactivex.Completable
import io.reactivex.Single

interface PinataApi {

    fun getOffers(latitude: Double, longitude: Double): Single<PinataResponse>

    fun acceptPinata(pinataId: Long, shopId: Long): Single<OrderAcceptedResponse>

    /**
     * As a Completable, it tells the caller only success or error, with no response body.
     */
    fun rejectPinata(pinataId: Long): Completable
}
