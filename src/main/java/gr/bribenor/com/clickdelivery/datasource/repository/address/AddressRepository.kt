/*
 * Declares the address operations used above the raw API: predictions, lookups by location or text
 * that may find nothing, saving, deleting, and lists of cities, areas and addresses unwrapped from
 * their responses.
 */
package gr.bribenor.com.clickdelivery.datasource.repository.address

import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.Area
import gr.bribenor.com.clickdelivery.data.model.City
import gr.bribenor.com.clickdelivery.data.model.response.AddressResponse
import gr.bribenor.com.clickdelivery.data.model.response.AddressesResponse
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse
import io.reactivex.Maybe
import io.reactivex.Single
import org.norvevik.g.maps.model.LatLng

interface AddressRepository {
    fun getPredictionsList(address: String): Single<AddressesResponse>
    /**
     * Completes without an Address when nothing matches the location.
     */
    fun getAddressFromLocation(latLng: LatLng): Maybe<Address>
    fun updateAddress(address: Address): Single<AddressResponse>
    fun deleteAddress(addressId: Long): Single<ApiResponse>
    /**
     * Returns Maybe like the location lookup, so it may complete with no Address.
     */
    fun getAddressFromString(address: String): Maybe<Address>
    fun getCityList(): Single<List<City>>
    fun getAreaList(cityName: String): Single<List<Area>>
    fun getAddressList(id: Long?): Single<List<Address>>
}
