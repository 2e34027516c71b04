/*
 * Wraps each address call of the service AddressApi in a Single that subscribes on the io
 * scheduler and emits on the ui scheduler, so that it can serve as the datasource AddressApi
 * interface, imported here as AddressRepository. Every method passes its arguments straight to one
 * service call and adds only that scheduler pair. Nothing is cached or transformed, so each result
 * type is whatever the service call returns.
 */
package gr.bribenor.com.clickdelivery.data.repository

import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.response.AddressListResponse
import gr.bribenor.com.clickdelivery.data.model.response.AddressResponse
import gr.bribenor.com.clickdelivery.data.model.response.AddressesResponse
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi as AddressRepository
import gr.bribenor.com.clickdelivery.api.service.AddressApi
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider

import io.reactivex.Single

/**
 * Both dependencies come in through the constructor, and schedulerProvider alone decides the
 * threads used by every method below.
 */
class AddressRepositoryImpl(private val service: AddressApi, private val schedulerProvider: SchedulerProvider) : AddressRepository {

    /**
     * subscribeOn moves the subscription, and so the service work, onto io(). observeOn then hands
     * the success or error to ui().
     */
    override fun cleanAddress(address: Address): Single<AddressResponse>  =
        service.cleanAddressRx2(address)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())


    /**
     * This has no override, so it is not part of the AddressRepository interface and is reachable
     * only through an AddressRepositoryImpl reference.
     */
    fun convertPlaceToAddress(placeId: String): Single<AddressResponse> =
            service.convertPlaceToAddressRx2(placeId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())


    override fun deleteAddress(id: Long): Single<ApiResponse> =
            service.deleteAddressRx2(id)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())

    override fun getAddress(id: Long): Single<AddressResponse> =
            service.getAddressRx2(id)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())


    override fun getAddressFromLatLon(lat: Double, lon: Double): Single<AddressesResponse> =
            service.getAddressFromLatLonRx2(lat, lon)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())


    /**
     * This overload takes a nullable restaurant id, and the one below takes a nullable lat/lon
     * pair. Kotlin picks between them by argument types, and a null is passed to the service
     * unchanged.
     */
    override fun getAddressList(restaurantId: Long?): Single<AddressListResponse> =
            service.getAddressList(restaurantId).subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())


    override fun getAddressPredictionsList(address: String): Single<AddressesResponse> =
            service.getAddressPredictionsListRx2(address)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())

    override fun saveAddress(address: Address): Single<AddressResponse> =
        service.saveAddressRx2(address)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    /**
     * Either coordinate may be null, and both go to service.getAddressList exactly as given.
     */
    override fun getAddressList(lat: Double?, lon: Double?): Single<AddressListResponse> =
            service.getAddressList(lat, lon).subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
}
