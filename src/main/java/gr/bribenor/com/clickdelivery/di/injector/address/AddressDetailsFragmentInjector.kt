/*
 * Lets an implementing component inject dependencies into the given AddressDetailsFragment.
 */
package gr.bribenor.com.clickdelivery.di.injector.address

import gr.bribenor.com.clickdelivery.addressdetails.AddressDetailsFragment

interface AddressDetailsFragmentInjector {

    fun inject(fragment: AddressDetailsFragment)
}
