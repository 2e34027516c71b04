/*
 * Lets an implementing component inject dependencies into the given ThankYouFragment.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.order.completed.ThankYouFragment

interface OrderCompletedInjector {

    fun inject(thankYouFragment: ThankYouFragment)

}
