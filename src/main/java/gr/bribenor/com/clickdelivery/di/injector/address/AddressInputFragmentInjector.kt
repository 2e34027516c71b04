/*
 * Lets an implementing component inject dependencies into the given AddressInputFragment.
 */
package gr.bribenor.com.clickdelivery.di.injector.address

import gr.bribenor.com.clickdelivery.address.input.AddressInputFragment

interface AddressInputFragmentInjector {

    fun inject(fragment: AddressInputFragment)
}
