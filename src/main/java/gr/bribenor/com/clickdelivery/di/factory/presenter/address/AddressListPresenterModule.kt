/*
 * Provides the address list presenter built on an AddressRepository, returned as the
 * AddressListPresenter interface.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.address

import gr.bribenor.com.clickdelivery.addresslist.AddressListPresenter
import gr.bribenor.com.clickdelivery.addresslist.AddressListPresenterImpl
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository

class AddressListPresenterModule {

    /**
     * The same repository instance passed in is the one the new AddressListPresenterImpl receives
     * as its sole dependency.
     */
    fun provideAddressListFragmentPresenter(addressUseCase: AddressRepository): AddressListPresenter =
        AddressListPresenterImpl(addressUseCase)

}
