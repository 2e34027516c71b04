/*
 * Lets an implementing component inject dependencies into the given RegionLandingFragment.
 */
package gr.bribenor.com.clickdelivery.di.injector.address

import gr.bribenor.com.clickdelivery.address.region.presenter.RegionLandingFragment

interface RegionLandingFragmentInjector {

    fun inject(regionLandingFragment: RegionLandingFragment)
}
