/*
 * Declares a single inject call that fills an ExploreTimeSlotFragment's dependencies.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.checkout.explore.ExploreTimeSlotFragment

interface ExploreTimeSlotInjector {
    fun inject(fragment: ExploreTimeSlotFragment)
}
