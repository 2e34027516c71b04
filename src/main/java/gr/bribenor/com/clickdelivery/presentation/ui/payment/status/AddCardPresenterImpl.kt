/*
 * Fetches the payment ticket for the add-card page. Loading is shown on subscribe and hidden in
 * doFinally, which runs after success, error or disposal. A response marked successful sends its
 * URL to onTicket. An error or an unsuccessful response calls onError with no message, so the view
 * falls back to its generic text.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.status

import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.datasource.api.PaymentApi
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class AddCardPresenterImpl(
    private val paymentRepository: PaymentApi
) : BasePresenter<AddCardView, app.domain.lifecycle.Detachable>(), AddCardPresenter {

    override fun requestPaymentTicket() {
        val disposable = paymentRepository
            .getCreditCardTicket()
            .doOnSubscribe { view?.showLoading() }
            .doFinally { view?.dismissLoading() }
            .subscribeBy({ throwable ->
                Timber.e(throwable)
                view?.onError(null, "")
            }, { response ->
                if (response.isSuccess) {
                    view?.onTicket(response.ticketUrl)
                } else {
                    view?.onError(null, "")
                }
            })

        // Added to the base presenter's compositeDisposable so the request is tracked with the
        // presenter's other subscriptions.
        compositeDisposable.add(disposable)
    }
}
