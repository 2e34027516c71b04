/*
 * Carries the PayPal account to delete; toString embeds the account's own string form.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.event

import gr.bribenor.com.clickdelivery.data.model.PayPalAccount

data class DeletePayPalAccountEvent(
    val payPalAccount: PayPalAccount
) {

    override fun toString(): String {
        return "DeletePayPalAccountEvent(payPalAccount=${payPalAccount})"
    }
}
