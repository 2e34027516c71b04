/*
 * Reports which PayPal payment mode the user chose on the consent sheet.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.paypal

interface PayPalConsentListener {
    fun onPayPalOneTimePaymentClicked()
    fun onPayPalVaultPaymentClicked()
}
