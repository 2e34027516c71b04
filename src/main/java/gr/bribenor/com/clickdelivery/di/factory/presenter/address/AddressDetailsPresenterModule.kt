/*
 * Builds the address details presenter around an AddressRepository and returns it typed as
 * AddressFormPresenter rather than its concrete class.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.address

import gr.bribenor.com.clickdelivery.addressdetails.AddressDetailsPresenter
import gr.bribenor.com.clickdelivery.addressdetails.AddressFormPresenter
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository

class AddressDetailsPresenterModule {

    /**
     * Callers get AddressFormPresenter, so they cannot reach members that exist only on
     * AddressDetailsPresenter.
     */
    fun provideAddressDetailsPresenter(addressUseCase: AddressRepository): AddressFormPresenter =
        AddressDetailsPresenter(addressUseCase)
}
