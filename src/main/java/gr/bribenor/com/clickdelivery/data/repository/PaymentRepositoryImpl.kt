/*
 * Exposes payment-method operations of the injected service (PayPal accounts, tokens and vault
 * tickets, plus stored credit cards), each as a Single subscribed on the io scheduler and observed
 * on the ui scheduler. Only refreshCardToken adds logic: it reuses getCreditCards and selects one
 * card from the returned list by its hash, so it inherits that method's threading.
 */
package gr.bribenor.com.clickdelivery.data.repository

import gr.bribenor.com.clickdelivery.data.model.CreditCard
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse
import gr.bribenor.com.clickdelivery.data.model.response.CreditCardListResponse
import gr.bribenor.com.clickdelivery.data.model.response.PayPalAccountsResponse
import gr.bribenor.com.clickdelivery.data.model.response.TicketResponse
import gr.bribenor.com.clickdelivery.data.model.response.TicketUrlResponse
import gr.bribenor.com.clickdelivery.data.model.response.TokenResponse
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi
import gr.bribenor.com.clickdelivery.api.service.PaymentMethodApi
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider
import io.reactivex.Single

class PaymentRepositoryImpl(
    private val service: PaymentMethodApi,
    private val schedulerProvider: SchedulerProvider
) : PaymentApi {

    override fun getPayPalAccounts(): Single<PayPalAccountsResponse> =
        service.getPayPalAccountsRx2()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    override fun getPayPalTokenForOneTimePayment(): Single<TokenResponse> =
        service.getPayPalTokenForOneTimePaymentRx2()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    override fun getPayPalTicketURLForVault(): Single<TicketResponse> =
        service.getPayPalTicketURLForVaultRx2()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    /**
     * The nonce string is forwarded unchanged to register a PayPal account.
     */
    override fun addPayPalAccountWithNonce(nonce: String): Single<ApiResponse> =
        service.addPayPalAccountWithNonceRx2(nonce)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    /**
     * The token identifies which PayPal account to delete; only a generic ApiResponse is returned.
     */
    override fun deletePayPalAccount(token: String): Single<ApiResponse> =
        service.deletePayPalAccountRx2(token)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    /**
     * refreshCardToken builds on this Single, so changing its schedulers also changes where that
     * lookup runs.
     */
    override fun getCreditCards(): Single<CreditCardListResponse> =
        service.getCreditCardsRx2()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    /**
     * Fetches the full card list again and keeps the card whose hash equals the given one; because
     * getCreditCards already applies observeOn, the lookup in map runs on the ui scheduler.
     */
    fun refreshCardToken(selectedCreditCardHash: String): Single<CreditCard> =
        getCreditCards().map {
            // find returns the first match, so with duplicate hashes the earlier card wins; with
            // no match it yields null, which RxJava 2's map turns into an error instead of a
            // value.
            it.creditCards.find { creditCard ->
                creditCard.hashcode == selectedCreditCardHash
            }
        }

    override fun getCreditCardTicket(): Single<TicketUrlResponse> =
        service.getCreditCardTicketRx2()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())

    /**
     * The token identifies the stored card to delete.
     */
    override fun deleteCreditCard(token: String): Single<ApiResponse> =
        service.deleteCreditCardRx2(token)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
}
