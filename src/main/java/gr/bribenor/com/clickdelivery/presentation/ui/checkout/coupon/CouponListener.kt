/*
 * Callbacks from the coupon sheet to its host: success, failure, or an empty submission.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.coupon

public interface CouponListener {

    fun onCouponValidateFail(errMsg: String?)
    fun onCouponValidateSuccess(couponCode: String?)
    fun onEmptyCouponSubmited()
}
