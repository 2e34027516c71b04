/*
 * Hooks for checkout taps on the address, coupon and payment method entries.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout

interface CheckoutEvents {
    fun onDeliveryAddressClicked()
    fun onTakeAwayAddressClicked()
    fun onCheckoutCouponClicked()
    fun onCheckoutPaymentMethodClicked()
}
