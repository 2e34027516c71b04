/*
 * Implements the address repository over the address and city APIs, turning raw responses into
 * models with small mapper objects passed to map. Lookups that pick one address take the first
 * entry of a successful response and wrap it with Maybe.fromCallable. A null result there
 * completes the Maybe empty instead of raising an error, while errors from the underlying Single
 * still pass through. Area lists are derived from the city list rather than fetched separately.
 */
package gr.bribenor.com.clickdelivery.datasource.repository.address

import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.Area
import gr.bribenor.com.clickdelivery.data.model.City
import gr.bribenor.com.clickdelivery.data.model.response.AddressListResponse
import gr.bribenor.com.clickdelivery.data.model.response.AddressResponse
import gr.bribenor.com.clickdelivery.data.model.response.AddressesResponse
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse
import gr.bribenor.com.clickdelivery.data.model.response.CityListResponse
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi
import gr.bribenor.com.clickdelivery.datasource.api.CityApi
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function
import org.norvevik.g.maps.model.LatLng

class AddressRepositoryImpl constructor(
        private val addressRepository: AddressApi,
        private val regionRepository: CityApi,
) : AddressRepository {

    override fun getPredictionsList(address: String): Single<AddressesResponse> {
        return addressRepository.getAddressPredictionsList(address)
    }

    override fun getAddressFromLocation(latLng: LatLng): Maybe<Address> {
        return addressRepository.getAddressFromLatLon(latLng.latitude, latLng.longitude)
                .flatMapMaybe { Maybe.fromCallable<Address> { FirstAddressMapper.apply(it) } }
    }

    /**
     * The login check runs when this method is called, not when the Single is subscribed. A Single
     * built before login therefore still cleans the address rather than saving it.
     */
    override fun updateAddress(address: Address): Single<AddressResponse> {
        // Logged-in users get the address saved to their account; guests only have it cleaned.
        return if (UserManager.getInstance().isLoggedIn) {
            addressRepository.saveAddress(address)
        } else {
            addressRepository.cleanAddress(address)
        }
    }

    override fun deleteAddress(addressId: Long): Single<ApiResponse> {
        return addressRepository.deleteAddress(addressId)
    }

    override fun getAddressFromString(address: String): Maybe<Address> {
        // Goes through the prediction endpoint and keeps only its first prediction, so a free-text
        // address resolves to the top match.
        return getPredictionsList(address)
                .flatMapMaybe { Maybe.fromCallable<Address> { PredictionAddressMapper.apply(it) } }
    }

    override fun getCityList(): Single<List<City>> {
        return regionRepository.getCities().map(CityListMapper)
    }

    override fun getAreaList(cityName: String): Single<List<Area>> {
        // An empty name returns an empty list at once, without requesting the city list.
        return if (cityName.isEmpty()) {
            Single.just(ArrayList())
        } else {
            getCityList().map(AreaListFilter(cityName))
        }
    }

    override fun getAddressList(id: Long?): Single<List<Address>> {
        return addressRepository.getAddressList(id).map(AddressListMapper)
    }

    /**
     * For cityName "athens" it returns the areas of the first city named "Athens" in any letter
     * case. A city with a null name never matches, and no match or null areas give an empty list.
     */
    private class AreaListFilter(private val cityName: String) : Function<List<City>, List<Area>> {
        override fun apply(cityList: List<City>): List<Area> {
            val foundCity: City? = cityList.firstOrNull { city -> city.name?.equals(cityName, true) == true }
            return foundCity?.areas ?: ArrayList()
        }
    }

    private object CityListMapper : Function<CityListResponse?, List<City>> {
        override fun apply(cityListResponse: CityListResponse): List<City> {
            return cityListResponse?.cities ?: ArrayList()
        }
    }

    /**
     * Returns null for an unsuccessful response or for a null or empty list. The caller's
     * fromCallable then completes empty.
     */
    private object PredictionAddressMapper : Function<AddressesResponse, Address?> {
        override fun apply(addressesResponse: AddressesResponse): Address? {
            val addresses = if (addressesResponse.isSuccess) addressesResponse.addresses else null
            return addresses?.firstOrNull()
        }
    }

    /**
     * Applies the same first-entry rule to reverse-lookup responses.
     */
    private object FirstAddressMapper : Function<AddressesResponse, Address?> {
        override fun apply(addressesResponse: AddressesResponse): Address? {
            val addresses = if (addressesResponse.isSuccess) addressesResponse.addresses else null
            return addresses?.firstOrNull()
        }
    }

    /**
     * The elvis operator binds inside the success branch. Success with null addresses and any
     * failure therefore both give an empty list.
     */
    private object AddressListMapper : Function<AddressListResponse, List<Address>> {
        override fun apply(addressListResponse: AddressListResponse): List<Address> {
            return if (addressListResponse.isSuccess) addressListResponse.addresses
                    ?: ArrayList() else ArrayList()
        }
    }
}
