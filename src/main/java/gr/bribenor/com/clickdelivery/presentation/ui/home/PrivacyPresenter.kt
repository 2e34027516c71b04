/*
 * Fetches the privacy profile once per call and reports to whichever view is attached when the
 * result arrives; a stream error and an unsuccessful response both end at the same error callback.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.home

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.datasource.api.PrivacyApi
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class PrivacyPresenter(private val privacyRepository: PrivacyApi
) : BasePresenter<HomeView, Detachable>(), HomePresenter {

    override fun requestPrivacyDataFetch() {
        val singlePrivacySettings = privacyRepository.getPrivacyProfile()
        singlePrivacySettings
                .subscribeBy(onError = { throwable -> view?.onUserPrivacyDataFetchError(throwable) },
                        onSuccess = { response ->
                            if (response.isSuccess) {
                                view?.onUserPrivacyDataFetched(response)
                            } else {
                                // An unsuccessful response carries no throwable, so the view gets
                                // null here and must handle it.
                                view?.onUserPrivacyDataFetchError(null)
                            }
                        })
                .addTo(compositeDisposable)
    }

}
