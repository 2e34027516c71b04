/*
 * Lets an implementing component inject dependencies into the given AddMobileNumberFragment.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.phoneverification.AddMobileNumberFragment

interface AddMobileNumberFragmentInjector {
    fun inject(fragment: AddMobileNumberFragment)
}
