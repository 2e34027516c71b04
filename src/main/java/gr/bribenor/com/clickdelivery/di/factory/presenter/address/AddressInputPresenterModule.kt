/*
 * Creates the address input presenter from an AddressRepository, exposing only the
 * AddressInputPresenter interface to callers.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.address

import gr.bribenor.com.clickdelivery.address.input.AddressInputPresenter
import gr.bribenor.com.clickdelivery.address.input.AddressInputPresenterImpl
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository

class AddressInputPresenterModule {

    /**
     * Every invocation builds a separate AddressInputPresenterImpl, so no state is shared between
     * screens through this method.
     */
    fun provideAddressInputPresenter(addressUseCase: AddressRepository): AddressInputPresenter =
        AddressInputPresenterImpl(addressUseCase)

}
