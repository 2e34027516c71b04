/*
 * Lets an implementing component inject dependencies into the given CheckoutActivity.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutActivity

interface CheckoutActivityInjector {

    fun inject(checkoutActivity: CheckoutActivity)
}
