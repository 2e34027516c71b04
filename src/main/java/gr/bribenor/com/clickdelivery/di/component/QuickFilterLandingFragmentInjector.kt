/*
 * Lets an implementing component inject dependencies into the given QuickFilterLandingFragment
 * instance.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.quickfilter.QuickFilterLandingFragment

interface QuickFilterLandingFragmentInjector {
    fun inject(fragment: QuickFilterLandingFragment)
}
