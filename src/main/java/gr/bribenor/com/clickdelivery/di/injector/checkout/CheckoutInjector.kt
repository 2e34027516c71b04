/*
 * Declares member injection into a CheckoutScreen, filling its dependencies from the implementing
 * component.
 */
package gr.bribenor.com.clickdelivery.di.injector.checkout

import gr.bribenor.com.clickdelivery.presentation.ui.checkout.coupon.CheckoutScreen

interface CheckoutInjector {

    fun inject(checkoutScreen: CheckoutScreen)
}
