/*
 * Provides the presenter in the pinata2 package, backed by PinataApi and returned through the
 * PinataPresenter interface.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.misc

import gr.bribenor.com.clickdelivery.pinata2.PinataPresenter
import gr.bribenor.com.clickdelivery.pinata2.PinataPresenterImpl
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi

class PinataPresenterModule{

    /**
     * Each call returns a new PinataPresenterImpl wrapping the given API.
     */
    fun providePresenter( pinataRepository : PinataApi) : PinataPresenter{
       return PinataPresenterImpl(pinataRepository)
    }
}
