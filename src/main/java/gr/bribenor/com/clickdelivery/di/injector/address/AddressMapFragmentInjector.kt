/*
 * Lets an implementing component inject dependencies into the given AddressMapFragment.
 */
package gr.bribenor.com.clickdelivery.di.injector.address

import gr.bribenor.com.clickdelivery.address.map.AddressMapFragment

interface AddressMapFragmentInjector {

    fun inject(fragment: AddressMapFragment)
}
