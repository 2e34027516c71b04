/*
 * Lets an implementing component inject dependencies into the given CreditCardListFragment
 * instance.
 */
package gr.bribenor.com.clickdelivery.di.component

import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard.CreditCardListFragment

interface CreditCardListFragmentInjector {
    fun inject(creditCardListFragment: CreditCardListFragment)
}
