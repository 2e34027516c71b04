/*
 * Drives the PayPal accounts screen. Each public method starts one PaymentApi request, subscribes
 * to it and routes the outcome to the attached view. Every subscription is added to
 * compositeDisposable, and every view call goes through view?, so a result that arrives with no
 * view attached is dropped. Listing and saving both end in showPayPalAccounts, which separates
 * empty lists from non-empty ones. Deletion also clears the cart's selected PayPal method when it
 * points at the deleted account.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.checkout.paypal

import com.bribenor.domain.model.models_from_main_project.Cart
import gr.bribenor.com.clickdelivery.data.model.PayPalAccount
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi
import gr.bribenor.com.clickdelivery.cart.CartManager
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class PayPalPresenter(private val paymentRepository: PaymentApi) :
    BasePresenter<PayPalAccountsView, app.domain.lifecycle.Detachable>(), PayPalAccountsPresenter {

    /**
     * Picks the view callback by list size: zero accounts go to the empty-state callback, and one
     * or more go to the list callback.
     */
    private fun showPayPalAccounts(payPalAccounts: List<PayPalAccount>) {
        when {
            payPalAccounts.isEmpty() -> view?.onEmptyPayPalAccountsList()
            else -> view?.onPayPalAccounts(payPalAccounts)
        }
    }

    override fun deletePayPalAccount(payPalAccount: PayPalAccount) {
        // A null id is sent as an empty string, so the request is still made.
        val deletePayPalAccountSingle = paymentRepository.deletePayPalAccount(payPalAccount.id ?: "")
        deletePayPalAccountSingle
            .subscribeBy(
                onError = { view?.onPayPalError() },
                onSuccess = { response ->
                    when (response.isSuccess) {
                        true -> {
                            val cartManager = CartManager.getInstance()
                            // The selected payment hash is compared with the deleted account's
                            // hashcode, so the selection is reset only when it referred to this
                            // account and other selections stay.
                            if (cartManager.getSelectedPaymentMethodHash() == payPalAccount.hashcode) {
                                cartManager.resetSelectedPaymentMethod(Cart.PaymentMethod.PAYPAL)
                            }
                            view?.onPayPalAccountDeleted(payPalAccount)
                        }
                        // A response that arrives but reports failure gets the same error callback
                        // as a transport error.
                        false -> view?.onPayPalError()
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    override fun getPayPalAccounts() {
        // doOnSubscribe shows the list spinner when the request starts, and doFinally hides it
        // after success, error or disposal, so the two always pair up.
        val getPayPalAccountsSingle =
            paymentRepository.getPayPalAccounts()
                .doOnSubscribe { view?.showListLoading() }
                .doFinally { view?.dismissListLoading() }
        getPayPalAccountsSingle
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view?.onPayPalError()
                },
                onSuccess = { response ->
                    when (response.isSuccess) {
                        true -> showPayPalAccounts(response.payPalAccounts)
                        false -> view?.onPayPalError()
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    override fun getPayPalOneTimeToken() {
        // Shows the general loading indicator, not the list spinner; with no doFinally, only the
        // error and failure branches below dismiss it.
        val singleOneTimePayPalAuthToken =
            paymentRepository.getPayPalTokenForOneTimePayment()
                .doOnSubscribe { view?.showLoading() }
        singleOneTimePayPalAuthToken
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view?.dismissLoading()
                    view?.onPayPalError()
                },
                onSuccess = { tokenResponse ->
                    when (tokenResponse.isSuccess) {
                        // On success the loading indicator is left showing here and the token is
                        // handed to the view.
                        true -> view?.onPayPalOneTimeToken(tokenResponse.token)
                        false -> {
                            view?.dismissLoading()
                            view?.onPayPalError()
                        }
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    override fun getPayPalVaultToken() {
        // Same flow as the one-time token, but it requests a vault ticket URL and passes ticketUrl
        // to the view.
        val singlePayPalVaultToken =
            paymentRepository.getPayPalTicketURLForVault()
                .doOnSubscribe { view?.showLoading() }
        singlePayPalVaultToken
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view?.dismissLoading()
                    view?.onPayPalError()
                },
                onSuccess = { tokenResponse ->
                    when (tokenResponse.isSuccess) {
                        true -> view?.onPayPalVaultToken(tokenResponse.ticketUrl)
                        false -> {
                            view?.dismissLoading()
                            view?.onPayPalError()
                        }
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Adds the account by its id and, once that succeeds, fetches the whole account list so the
     * view receives the refreshed set.
     */
    override fun savePayPalAccounts(payPalAccount: PayPalAccount) {
        // A failed add leaves the filter empty, so toSingle() ends in onError instead of reloading the accounts
        val addPayPalAccountSingle =
            paymentRepository.addPayPalAccountWithNonce(payPalAccount.id ?: "")
                .doOnSubscribe { view?.showLoading() }
                .filter(IsSuccessPredicate)
                .toSingle()
                .flatMap { paymentRepository.getPayPalAccounts() }
                .doFinally { view?.dismissLoading() }
        // Errors from either request, including the empty-filter case, reach this single onError.
        addPayPalAccountSingle
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view?.onPayPalError()
                },
                onSuccess = { response ->
                    when (response.isSuccess) {
                        // This isSuccess belongs to the reload response, because the add response
                        // was already checked by the filter.
                        true -> showPayPalAccounts(response.payPalAccounts)
                        false -> view?.onPayPalError()
                    }
                }
            )
            .addTo(compositeDisposable)
    }
}
