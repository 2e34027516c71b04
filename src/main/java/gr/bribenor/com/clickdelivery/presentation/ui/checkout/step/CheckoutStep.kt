package gr.bribenor.com.clickdelivery.presentation.ui.checkout.step

/**
 * The checkout step that waits for the user to be logged in before it goes on.
 */
enum class CheckoutStep {
    ADDRESS,
    COUPON,
    PAYMENT_METHOD,
    SUBMIT_ORDER
}
