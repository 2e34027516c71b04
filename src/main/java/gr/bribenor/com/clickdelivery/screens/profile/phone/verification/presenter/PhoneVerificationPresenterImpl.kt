/*
 * Presenter for phone verification that loads country calling codes and submits a phone number
 * through UserApi, reporting each outcome to the attached view. Both calls show loading on
 * subscribe and hide it in doFinally, so it clears after success, error or disposal. Both
 * subscriptions are collected in compositeDisposable.
 */
package gr.bribenor.com.clickdelivery.screens.profile.phone.verification.presenter

import com.google.gson.Gson
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.phoneverification.PhoneVerificationPresenter
import gr.bribenor.com.clickdelivery.phoneverification.PhoneVerificationView
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import io.reactivex.rxkotlin.addTo
import timber.log.Timber

class PhoneVerificationPresenterImpl(private val userRepo: UserApi) : BasePresenter<PhoneVerificationView, app.domain.lifecycle.Detachable>(), PhoneVerificationPresenter {

    override fun requestCountryCodes() {
        userRepo.getCountryCodes()
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.dismissLoading() }
                .subscribe({ response ->
                    if (response.isError) {
                        // An error response is logged as JSON before the view hears that the codes
                        // failed. A stream error goes to onError with the exception's message
                        // instead.
                        Timber.e(Gson().toJson(response))
                        view?.onCountryCodesFail()
                    } else {
                        view?.onCountryCodesSuccess(response.countryCode)
                    }
                }, { ex -> view?.onError(ex.message) })
                .addTo(compositeDisposable)
    }

    override fun verifyNumber(phone: String) {
        userRepo.updateUser(phone)
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.dismissLoading() }
                .subscribe({ response ->
                    if (response.isSuccess) {
                        // On success, the number is written to the cached user and saved before
                        // the view is notified. A failed response passes its message to onError,
                        // while a stream error passes null.
                        UserManager.getInstance().user.cellphone = phone
                        UserManager.getInstance().saveUser()
                        view?.onUpdateSuccess()
                    } else {
                        view?.onError(response.message)
                    }
                }, { view?.onError(null) })
                .addTo(compositeDisposable)
    }
}
