/*
 * Lets an implementing component inject dependencies into the given UserPrivacyDataFragment.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.privacy.UserPrivacyDataFragment

interface UserPrivacyDataFragmentInjector {
    fun inject(userPrivacyDataFragment: UserPrivacyDataFragment)
}
