/*
 * Names the checkout sections: address, coupon, payment method and order submission.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.section

enum class CheckoutStep {
    ADDRESS,
    COUPON,
    PAYMENT_METHOD,
    SUBMIT_ORDER
}
