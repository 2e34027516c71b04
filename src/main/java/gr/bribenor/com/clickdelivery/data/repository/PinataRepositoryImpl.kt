/*
 * Wraps the injected offers service for location-based offers and accepting or rejecting one,
 * subscribing on io and delivering on ui. Rejection returns a Completable, while the other calls
 * keep their response bodies.
 */
package gr.bribenor.com.clickdelivery.data.repository

import gr.bribenor.com.clickdelivery.data.model.response.OrderAcceptedResponse
import gr.bribenor.com.clickdelivery.data.model.response.PinataResponse
import gr.bribenor.com.clickdelivery.api.service.PinataApi
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Single

class PinataRepositoryImpl(
    private val service: PinataApi,
    private val schedulerProvider: SchedulerProvider
) : gr.bribenor.com.clickdelivery.datasource.api.PinataApi {

    /**
     * Latitude and longitude are forwarded unchanged.
     */
    override fun getOffers(lat: Double, long: Double): Single<PinataResponse> =
        service.getOffersRx2(lat, long)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    override fun acceptPinata(pinataId: Long, storeId: Long): Single<OrderAcceptedResponse> =
        service.acceptPinataRx2(pinataId, storeId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    /**
     * ignoreElement drops the response body, so callers only learn of completion or error.
     */
    override fun rejectPinata(pinataId: Long): Completable =
        service.rejectPinataRx2(pinataId)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .ignoreElement()
}
