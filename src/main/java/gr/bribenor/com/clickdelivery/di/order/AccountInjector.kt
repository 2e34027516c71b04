/*
 * Declares member injection into UserOrdersFragment, supplying its dependencies from the
 * implementing component.
 */
package gr.bribenor.com.clickdelivery.di.order

import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders.UserOrdersFragment

interface AccountInjector {

    fun inject(orderFragment: UserOrdersFragment)

}
