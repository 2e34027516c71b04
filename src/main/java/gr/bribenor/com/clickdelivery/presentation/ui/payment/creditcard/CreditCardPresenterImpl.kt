/*
 * Runs the card list screen's requests against PaymentApi and reports the outcome to the attached
 * CreditCardView. Each request subscribes to an Rx stream with success and error handlers. An
 * unsuccessful response or a thrown error both end in onError, and the subscription is added to
 * compositeDisposable so it is disposed along with the presenter's other work. Deleting a card
 * also resets the cart's credit card choice when the deleted card was the one selected.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard

import app.domain.lifecycle.Detachable
import com.bribenor.domain.model.models_from_main_project.Cart

import gr.bribenor.com.clickdelivery.data.model.CreditCard
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class CreditCardPresenterImpl(private val paymentRepository: PaymentApi) : BasePresenter<CreditCardView, Detachable>(),
        CreditCardPresenter {

    override fun deleteCreditCard(creditCard: CreditCard) {
        // A card with a null id is sent as an empty string; unlike getCreditCards, no loading
        // indicator is toggled.
        paymentRepository
                .deleteCreditCard(creditCard.id ?: "")
                .subscribeBy(onSuccess = { response ->
                    if (response.isSuccess) {
                        val cartManager: CartManager = CartManager.getInstance()
                        // If the deleted card is the cart's selected payment method, with the
                        // stored hash matched against hashcode, the credit card selection is reset
                        // before the view is told.
                        if (cartManager.selectedPaymentMethodHash == creditCard.hashcode) {
                            cartManager.resetSelectedPaymentMethod(Cart.PaymentMethod.CREDIT_CARD)
                        }
                        view?.onCreditCardDeleted(creditCard)
                    } else {
                        view?.onError(response.message)
                    }
                }, onError = { throwable ->
                    Timber.e(throwable)
                    view?.onError(throwable.message)
                })
                .addTo(compositeDisposable)
    }

    override fun getCreditCards() {

        paymentRepository.getCreditCards()
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.dismissLoading() }
                .subscribeBy(onSuccess = { response ->
                    if (response.isSuccess) {
                        // Null and empty lists both go to onEmptyCreditCardsList, so onCreditCards
                        // only ever receives at least one card.
                        if (response.creditCards.isNullOrEmpty())
                            view?.onEmptyCreditCardsList()
                        else
                            view?.onCreditCards(response.creditCards!!)
                    } else {
                        view?.onError(response.message)
                    }
                }, onError = { throwable ->
                    Timber.e(throwable)
                    view?.onError(throwable.message)
                })
                .addTo(compositeDisposable)
    }
}
