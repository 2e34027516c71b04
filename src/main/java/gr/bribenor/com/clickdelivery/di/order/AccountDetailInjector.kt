/*
 * Declares member injection for UserOrderDetailFragment, supplying its dependencies from the
 * implementing component.
 */
package gr.bribenor.com.clickdelivery.di.order

import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orderdetail.UserOrderDetailFragment

interface AccountDetailInjector {

    fun inject(orderDetailFragment: UserOrderDetailFragment)
}
