/*
 * Lets an implementing component inject dependencies into the given AddressListFragment.
 */
package gr.bribenor.com.clickdelivery.di.injector.address

import gr.bribenor.com.clickdelivery.addresslist.AddressListFragment

interface AddressListFragmentInjector {

    fun inject(fragment: AddressListFragment)
}
