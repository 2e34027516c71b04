/*
 * Lets an implementing component inject dependencies into the given PayPalAccountsFragment
 * instance.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.paypal.PayPalAccountsFragment

interface PayPalAccountsFragmentInjector {

    fun inject(payPalAccountsFragment: PayPalAccountsFragment)
}
