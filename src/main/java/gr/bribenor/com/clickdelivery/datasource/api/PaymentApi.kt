/*
 * Declares payment-method calls as Singles. They list saved credit cards and PayPal accounts and
 * delete them by token, fetch ticket URLs for adding them, and get a PayPal token for a one-time
 * payment.
 */
package gr.bribenor.com.clickdelivery.datasource.api

import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse
import gr.bribenor.com.clickdelivery.data.model.response.CreditCardListResponse
import gr.bribenor.com.clickdelivery.data.model.response.PayPalAccountsResponse
import gr.bribenor.com.clickdelivery.data.model.response.TicketResponse
import gr.bribenor.com.clickdelivery.data.model.response.TicketUrlResponse
import gr.bribenor.com.clickdelivery.data.model.response.TokenResponse
import io.reactivex.Single

interface PaymentApi {

    fun getCreditCards(): Single<CreditCardListResponse>

    fun getCreditCardTicket(): Single<TicketUrlResponse>

    fun deleteCreditCard(token: String): Single<ApiResponse>

    fun getPayPalAccounts(): Single<PayPalAccountsResponse>

    fun deletePayPalAccount(token: String): Single<ApiResponse>

    fun getPayPalTicketURLForVault(): Single<TicketResponse>

    /**
     * Takes a nonce string rather than a token, while the deletes above take the account's token.
     */
    fun addPayPalAccountWithNonce(nonce: String): Single<ApiResponse>

    fun getPayPalTokenForOneTimePayment(): Single<TokenResponse>
}
