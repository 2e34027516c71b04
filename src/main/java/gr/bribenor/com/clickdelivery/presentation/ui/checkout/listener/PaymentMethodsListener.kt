/*
 * Callbacks that report card, PayPal or cash being picked in a bottom sheet.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.listener

interface PaymentMethodsListener {
    fun onCreditCartSelectedBottomSheet()
    fun onPayPalSelectedBottomSheet()
    fun onCashSelectedBottomSheet()
}
