/*
 * Builds the address map presenter from an AddressRepository and returns it typed as
 * AddressMapPresenter.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.address

import gr.bribenor.com.clickdelivery.address.map.AddressMapPresenter
import gr.bribenor.com.clickdelivery.address.map.AddressMapPresenterImpl
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository

class AddressMapPresenterModule {

    /**
     * This method's name begins with "provides", unlike most of the other factory methods here,
     * which begin with "provide".
     */
    fun providesAddressMapPresenter(addressUseCase: AddressRepository): AddressMapPresenter =
        AddressMapPresenterImpl(addressUseCase)
}
