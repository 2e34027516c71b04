/*
 * Callbacks the presenter drives on the PayPal screen: paired show and dismiss calls for a general
 * and a list loading state, then delivery of accounts, tokens, a deletion, an empty list or an
 * error.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.paypal

import gr.bribenor.com.clickdelivery.data.model.PayPalAccount
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface PayPalAccountsView : MvpView {
    fun showLoading()
    fun dismissLoading()
    fun showListLoading()
    fun dismissListLoading()
    fun onPayPalAccounts(accounts: List<PayPalAccount>)
    fun onPayPalVaultToken(token: String)
    fun onPayPalOneTimeToken(token: String)
    fun onPayPalAccountDeleted(account: PayPalAccount)
    fun onEmptyPayPalAccountsList()
    fun onPayPalError()
}
