/*
 * Creates the region landing presenter from an AddressRepository, exposing it only as
 * RegionLandingPresenter.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.address

import gr.bribenor.com.clickdelivery.address.region.presenter.RegionLandingPresenter
import gr.bribenor.com.clickdelivery.address.region.presenter.RegionLandingPresenterImpl
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository

class RegionLandingPresenterModule {

    /**
     * Each call builds a separate RegionLandingPresenterImpl around the single repository passed
     * in.
     */
    fun providesRegionLandingPresenter(addressUseCase: AddressRepository):RegionLandingPresenter = RegionLandingPresenterImpl(addressUseCase)

}
