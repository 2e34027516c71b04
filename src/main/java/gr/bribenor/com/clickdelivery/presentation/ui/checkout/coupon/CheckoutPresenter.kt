/*
 * Presenter contract that validates a coupon code for a restaurant and payment method.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.coupon

import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface CheckoutPresenter : MvpPresenter<CheckoutView, app.domain.lifecycle.Detachable> {

    fun validateCouponCode(coupon: String, restaurantId: Long, paymentMethod: String)

}
