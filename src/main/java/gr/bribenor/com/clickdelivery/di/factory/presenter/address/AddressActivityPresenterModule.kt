/*
 * Supplies the address screen presenter, which needs no dependencies.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.address

import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressPresenterImpl

class AddressActivityPresenterModule {

    /**
     * The implementation is built with no arguments, and each call returns a fresh instance.
     */
    fun provideAddressActivityPresenter(): AddressPresenter =
        AddressPresenterImpl()

}
