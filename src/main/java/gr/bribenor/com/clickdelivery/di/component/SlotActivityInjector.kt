/*
 * Lets an implementing component inject dependencies into the given SlotActivity.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.checkout.slots.activity.SlotActivity

interface SlotActivityInjector {

    fun inject(activity: SlotActivity)
}
