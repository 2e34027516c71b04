/*
 * Creates the checkout presenter from the order API and exposes it as CheckoutPresenter, keeping
 * callers off CheckoutPresenterImpl.
 */
package gr.bribenor.com.clickdelivery.di.factory.presenter.misc

import gr.bribenor.com.clickdelivery.presentation.ui.checkout.coupon.CheckoutPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.coupon.CheckoutPresenterImpl
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi

class OrderPresenterModule{

    /**
     * The OrderApi argument is passed straight through as the new presenter's only constructor
     * dependency.
     */
    fun providePresenter(orderRepository: OrderApi): CheckoutPresenter{
       return CheckoutPresenterImpl(orderRepository)
    }
}
