/*
 * Maps the two user API calls onto view callbacks. Each call shows loading on subscribe and
 * dismisses it on terminate, before the success or error callback runs. Subscriptions go into the
 * base presenter's compositeDisposable.
 */
package gr.bribenor.com.clickdelivery.smsverification

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class SmsVerificationPresenterImpl(private val userRepo: UserApi) :
    BasePresenter<SmsVerificationView, Detachable>(), SmsVerificationPresenter {

    override fun confirmUser(phone: String) {
        // A response with isSuccess false passes on its message; a failed call passes null, which
        // the view replaces with a default text.
        userRepo.confirmUser()
            .doOnSubscribe { view?.showLoading() }
            .doOnTerminate { view?.dismissLoading() }
            .subscribeBy(
                onSuccess = { t ->
                    if (t.isSuccess) {
                        view?.onSMSSent()
                    } else {
                        view?.onConfirmationError(t.message)
                    }
                },
                onError = {
                    view?.onConfirmationError(null)
                }).addTo(compositeDisposable)
    }

    override fun requestAuthenticateUser(code: String) {
        // A rejected response passes its errorCode with no throwable; a failed call passes a null
        // code with the throwable.
        userRepo.authenticateUser(code)
            .doOnSubscribe { view?.showLoading() }
            .doOnTerminate { view?.dismissLoading() }
            .subscribeBy(
                onSuccess = { t ->
                    if (t.isSuccess) {
                        view?.onAuthenticated()
                    } else {
                        view?.onAuthenticationError(t.errorCode, null)
                    }
                },
                onError = {
                    view?.onAuthenticationError(null, it)
                }).addTo(compositeDisposable)
    }
}
