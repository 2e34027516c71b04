/*
 * Lets an implementing component inject dependencies into the given AuthActivity.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.account.auth.AuthActivity

interface AuthActivityInjector {

    fun inject(authActivity: AuthActivity)

}
