/*
 * Loads and saves the user's privacy consent through PrivacyApi and reports the outcome to the
 * attached PrivacyView. Both methods follow the same Rx pattern: the loading indicator is shown on
 * subscribe and dismissed in doFinally, which runs after success or error. A thrown error and a
 * response whose isSuccess is false lead to the same error callback. Each subscription is added to
 * compositeDisposable, and the nullable view means callbacks are dropped while no view is
 * attached.
 */
package gr.bribenor.com.clickdelivery.privacy

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.data.model.request.ConsentRequest
import gr.bribenor.com.clickdelivery.datasource.api.PrivacyApi
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class PrivacyPresenter2(private val privacyRepository: PrivacyApi)
    : BasePresenter<PrivacyView, Detachable>(), PrivacyPresenter {

    override fun requestPrivacyDataFetch() {
        privacyRepository.getPrivacyProfile()
            .doOnSubscribe { view?.showLoading() }
            .doFinally { view?.dismissLoading() }
            .subscribeBy({
                // The first lambda given to subscribeBy is the error handler, so a failed request
                // is logged before the view is told.
                timber.log.Timber.e(it)
                view?.onUserPrivacyDataFetchError()
            }
                , {
                    // A response can arrive and still be a failure, so isSuccess decides between
                    // the two view callbacks.
                    if (it.isSuccess) {
                        view?.onUserPrivacyDataFetched(it)
                    } else {
                        view?.onUserPrivacyDataFetchError()
                    }
                })
            .addTo(compositeDisposable)
    }

    /**
     * The three consent flags may be null and are passed through as given; only agree is required.
     */
    override fun savePrivacyData(
        trackingConsentGranted: Boolean?,
        analyticsConsentGranted: Boolean?,
        appEventsConsentGranted: Boolean?,
        agree: Boolean
    ) {
        // The screen has no newsletter consent, so none is sent and the stored one stays.
        privacyRepository.setPrivacyProfile(
                ConsentRequest(
                    trackingConsentGranted,
                    analyticsConsentGranted,
                    appEventsConsentGranted,
                    null,
                    agree
                )
        )
            .doOnSubscribe { view?.showLoading() }
            .doFinally { view?.dismissLoading() }
            .subscribeBy({
                timber.log.Timber.e(it)
                view?.onUserPrivacyDataSaveError()
            }
                , {
                    // As in the fetch path, a response with isSuccess false is reported as a save
                    // error.
                    if (it.isSuccess) {
                        view?.onUserPrivacyDataSaved()
                    } else {
                        view?.onUserPrivacyDataSaveError()
                    }
                })
            .addTo(compositeDisposable)
    }
}
