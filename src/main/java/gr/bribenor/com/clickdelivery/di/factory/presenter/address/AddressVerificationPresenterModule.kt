/*
 * Produces the address verification presenter, choosing AddressVerificationPresenter2 as the
 * concrete class behind the AddressVerificationPresenter type.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.address

import gr.bribenor.com.clickdelivery.presentation.ui.address.verification.AddressVerificationPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.address.verification.AddressVerificationPresenter2
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository

class AddressVerificationPresenterModule {

    /**
     * AddressVerificationPresenter is the declared return type, so AddressVerificationPresenter2
     * must be a subtype of it for this to compile.
     */
    fun provideAddressVerificationPresenterModule(addressUseCase: AddressRepository): AddressVerificationPresenter =
        AddressVerificationPresenter2(addressUseCase)
}
