/*
 * Lets an implementing component inject dependencies into the given TakeawayMapFragment.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.checkout.takeaway.TakeawayMapFragment

interface TakeawayMapFragmentInjector {
    fun inject(takeawayMapFragment: TakeawayMapFragment)
}
