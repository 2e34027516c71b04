/*
 * Binds the takeaway AddressPresenter to AddressPresenterImpl over the singleton AddressApi
 * repository.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.takeaway.AddressPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.takeaway.AddressPresenterImpl

@Module
class TakeAwayPresenterModule {

    /**
     * Unscoped, so each injection builds a new presenter.
     */
    @Provides
    fun provideTakeAwayPresenter(addressRepository: AddressApi): AddressPresenter {
        return AddressPresenterImpl(addressRepository)
    }

}
