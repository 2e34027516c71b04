/*
 * Lets an implementing component inject dependencies into the given UserProfileFragment.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.account.user.profile.UserProfileFragment

interface UserProfileFragmentInjector {

    fun inject(fragment: UserProfileFragment)

}
