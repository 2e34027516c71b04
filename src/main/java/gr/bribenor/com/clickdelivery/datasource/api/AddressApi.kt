/*
 * Declares the address operations as RxJava Singles, each giving one response or an error. They
 * cover predictions from text, reverse lookup from coordinates, and saving, cleaning, deleting and
 * listing addresses.
 */
package gr.bribenor.com.clickdelivery.datasource.api

import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.response.AddressListResponse
import gr.bribenor.com.clickdelivery.data.model.response.AddressResponse
import gr.bribenor.com.clickdelivery.data.model.response.AddressesResponse
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse
import io.reactivex.Single

interface AddressApi {
    fun getAddressPredictionsList(query: String): Single<AddressesResponse>
    /**
     * A call with one argument, even null, picks this id form. The two-argument overload below
     * takes nullable coordinates instead.
     */
    fun getAddressList(id: Long?): Single<AddressListResponse>
    fun getAddressFromLatLon(latitude: Double, longitude: Double): Single<AddressesResponse>
    fun saveAddress(address: Address): Single<AddressResponse>
    fun cleanAddress(address: Address): Single<AddressResponse>
    fun deleteAddress(addressId: Long): Single<ApiResponse>
    fun getAddress(addressId: Long): Single<AddressResponse>
    fun getAddressList(latitude: Double?, longitude: Double?): Single<AddressListResponse>
}
