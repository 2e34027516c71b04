/*
 * Lets an implementing component inject dependencies into the given HomeFragment.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.home.fragment.HomeFragment

interface HomeFragmentInjector {

    fun inject(homeFragment: HomeFragment)

}
