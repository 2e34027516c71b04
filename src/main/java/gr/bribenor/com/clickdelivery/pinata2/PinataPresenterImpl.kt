/*
 * Sends accept and reject requests for a pinata through the API, and reports accept results back
 * to the attached view. Each subscription is added to compositeDisposable.
 */
package gr.bribenor.com.clickdelivery.pinata2

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.data.model.PinataOffer
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class PinataPresenterImpl(private val pinataRepository: PinataApi) : BasePresenter<PinataView, Detachable>(), PinataPresenter {

    override fun acceptPinata(pinataId: Long, pinataOffer: PinataOffer) {
        // A missing reservation sends code 0. Loading is shown on subscribe and dismissed in
        // doFinally after either outcome. Only a response with both isSuccess and isAccepted
        // counts as accepted; anything else, or an error, calls onPinataOfferError.
        pinataRepository.acceptPinata(pinataId, pinataOffer.reservation?.code ?: 0)
            .doOnSubscribe {
                view?.showLoading()
            }
            .doFinally {
                view?.dismissLoading()
            }
            .subscribeBy(
                onError = {
                    Timber.e(it)

                    view?.onPinataOfferError()
                },
                onSuccess = {
                    if (it.isSuccess && it.isAccepted) {
                        view?.onPinataOfferAccepted(pinataOffer)
                    } else view?.onPinataOfferError()
                }
            ).addTo(compositeDisposable)
    }

    fun rejectPinata(pinataId: Long) {
        // The result is ignored and errors are only logged; since this is not part of
        // PinataPresenter, only callers holding the implementation type can reach it.
        pinataRepository.rejectPinata(pinataId)
            .subscribeBy(onError = { Timber.e(it) })
            .addTo(compositeDisposable)
    }
}
