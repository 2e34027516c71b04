/*
 * Callbacks from a PayPal row: a tap selects the account and delete requests removal.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.paypal

import gr.bribenor.com.clickdelivery.data.model.PayPalAccount

interface PayPalAccountListener {
    fun onPayPalSelected(account: PayPalAccount?)
    fun onPayPalDeleteClicked(account: PayPalAccount?)
}
