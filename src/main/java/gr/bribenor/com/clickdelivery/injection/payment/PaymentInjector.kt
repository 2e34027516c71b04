/*
 * Declares member injection into AddCardFragment, supplying its dependencies from the implementing
 * component.
 */
package gr.bribenor.com.clickdelivery.injection.payment

import gr.bribenor.com.clickdelivery.presentation.ui.payment.status.AddCardFragment

interface PaymentInjector {

    fun inject(payment: AddCardFragment)
}
