/*
 * Lets an implementing component inject dependencies into the given PasswordChangeFragment.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.account.password.change.PasswordChangeFragment

interface PasswordChangeFragmentInjector {

    fun inject(fragment: PasswordChangeFragment)

}
