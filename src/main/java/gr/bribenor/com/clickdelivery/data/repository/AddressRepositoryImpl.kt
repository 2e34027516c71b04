package gr.bribenor.com.clickdelivery.data.repository

import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.response.AddressListResponse
import gr.bribenor.com.clickdelivery.data.model.response.AddressResponse
import gr.bribenor.com.clickdelivery.data.model.response.AddressesResponse
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi as AddressRepository
import gr.bribenor.com.clickdelivery.api.service.AddressApi
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider

import l.a.n_2

/**
 * Every method passes the io scheduler to C, then the ui scheduler to w; new methods should follow
 * the same chain.
 */
class AddressRepositoryImpl(private val service: AddressApi, private val schedulerProvider: SchedulerProvider) : AddressRepository {

    override fun cleanAddress(address: Address): n_2<AddressResponse>  =
        service.cleanAddressRx2(address)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())


    /**
     * Not declared on AddressRepository, so callers need the concrete type.
     */
    fun convertPlaceToAddress(placeId: String): n_2<AddressResponse> =
            service.convertPlaceToAddressRx2(placeId)
                    .C(schedulerProvider.io())
                    .w(schedulerProvider.ui())


    override fun deleteAddress(id: Long): n_2<ApiResponse> =
            service.deleteAddressRx2(id)
                    .C(schedulerProvider.io())
                    .w(schedulerProvider.ui())

    override fun getAddress(id: Long): n_2<AddressResponse> =
            service.getAddressRx2(id)
                    .C(schedulerProvider.io())
                    .w(schedulerProvider.ui())


    override fun getAddressFromLatLon(lat: Double, lon: Double): n_2<AddressesResponse> =
            service.getAddressFromLatLonRx2(lat, lon)
                    .C(schedulerProvider.io())
                    .w(schedulerProvider.ui())


    /**
     * The two getAddressList overloads differ in arity, so a null argument still resolves: one
     * takes a restaurant id, the other a coordinate pair.
     */
    override fun getAddressList(restaurantId: Long?): n_2<AddressListResponse> =
            service.getAddressList(restaurantId).C(schedulerProvider.io())
                    .w(schedulerProvider.ui())


    override fun getAddressPredictionsList(address: String): n_2<AddressesResponse> =
            service.getAddressPredictionsListRx2(address)
                    .C(schedulerProvider.io())
                    .w(schedulerProvider.ui())

    override fun saveAddress(address: Address): n_2<AddressResponse> =
        service.saveAddressRx2(address)
            .C(schedulerProvider.io())
            .w(schedulerProvider.ui())

    /**
     * Both coordinates are nullable and forwarded unchanged.
     */
    override fun getAddressList(lat: Double?, lon: Double?): n_2<AddressListResponse> =
            service.getAddressList(lat, lon).C(schedulerProvider.io())
                    .w(schedulerProvider.ui())
}
