/*
 * Operations the PayPal accounts screen asks of its presenter: load accounts, fetch one-time or
 * vault tokens, save or delete an account, with results returned through PayPalAccountsView.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.paypal

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.data.model.PayPalAccount
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface PayPalAccountsPresenter : MvpPresenter<PayPalAccountsView, Detachable> {
    fun getPayPalAccounts()
    fun getPayPalOneTimeToken()
    fun getPayPalVaultToken()
    fun savePayPalAccounts(account: PayPalAccount)
    fun deletePayPalAccount(account: PayPalAccount)
}
