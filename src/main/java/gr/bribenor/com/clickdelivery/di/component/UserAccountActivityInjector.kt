/*
 * Lets an implementing component inject dependencies into the given UserAccountActivity.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.account.user.UserAccountActivity

interface UserAccountActivityInjector {

    fun inject(userAccountActivity: UserAccountActivity)

}
