/*
 * Lets an implementing component inject dependencies into the given AddressVerificationFragment
 * instance.
 */
package gr.bribenor.com.clickdelivery.di.injector.address

import gr.bribenor.com.clickdelivery.presentation.ui.address.verification.AddressVerificationFragment

interface AddressVerificationInjector {

    fun inject(fragment: AddressVerificationFragment)
}
