/*
 * Callbacks the coupon presenter uses to show loading and to report whether validation succeeded
 * or failed.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.coupon

import gr.bribenor.com.clickdelivery.data.model.response.DiscountResponse
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface CheckoutView : MvpView {

    fun showLoading()
    fun dismissLoading()
    fun onCouponValidateSuccess(couponCode: String, response: DiscountResponse?)
    fun onCouponValidateFail(errMsg: String?)
}
