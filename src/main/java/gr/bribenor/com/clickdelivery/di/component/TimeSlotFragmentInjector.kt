/*
 * Lets an implementing component inject dependencies into the given TimeSlotFragment.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.checkout.timeslot.TimeSlotFragment

interface TimeSlotFragmentInjector {
    fun inject(timeSlotFragment: TimeSlotFragment)
}
