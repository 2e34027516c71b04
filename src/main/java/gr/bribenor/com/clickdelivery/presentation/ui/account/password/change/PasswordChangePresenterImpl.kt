/*
 * Sends a password change through UserApi and reports the outcome to the view. Loading shows on
 * subscribe and hides however the call ends. A response whose isSuccess is false becomes an error
 * with the server's code and message. A failed call becomes an error that carries the throwable.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.password.change

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class PasswordChangePresenterImpl(private val userRepo: UserApi) :
    BasePresenter<PasswordChangeView, Detachable>(), PasswordChangePresenter {

    override fun requestPasswordChange(oldPassword: String, newPassword: String) {
        userRepo.changePassword(oldPassword, newPassword).doOnSubscribe {
            view?.showLoading()
        }.doFinally {
            view?.dismissLoading()
        }.subscribeBy(onSuccess = {
            if (it.isSuccess) {
                view?.onPasswordChangeSuccess()
            } else {
                view?.onPasswordChangeError(
                    it.errorCode,
                    message = it.message,
                    throwable = null
                )
            }
        }, onError = {
            view?.onPasswordChangeError(
                errorCode = "",
                message = it.message ?: "",
                throwable = it
            )
        }).addTo(compositeDisposable)
    }

}
