/*
 * Lets an implementing component inject dependencies into the given HomeActivity.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity

interface HomeActivityInjector {

    fun inject(homeActivity: HomeActivity)

}
