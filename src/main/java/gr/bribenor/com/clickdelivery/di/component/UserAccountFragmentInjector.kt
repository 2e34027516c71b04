/*
 * Lets an implementing component inject dependencies into the given UserAccountFragment.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.account.user.contract.UserAccountFragment

interface UserAccountFragmentInjector {

    fun inject(userAccountFragment: UserAccountFragment)

}
