/*
 * Drives the profile screen by running the user API calls as Rx streams kept in the base
 * presenter's compositeDisposable. Each call shows loading on subscribe and dismisses it in
 * doFinally, so the spinner hides after success, error or disposal. Results go to the view's
 * onUserUpdate, onProfileSaved or onError, and every view call is skipped while no view is
 * attached. A fetched user replaces the session's user.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.profile

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import timber.log.Timber

class UserProfilePresenterImpl(
        private val userRepository: UserApi
) : BasePresenter<UserProfileView, Detachable>(), UserProfilePresenter {

    /**
     * Session singleton captured at construction. The fetched user is stored here, while the
     * session id is read from a fresh getInstance() call.
     */
    private var userManager : UserManager = UserManager.getInstance()

    override fun getUser() {
        compositeDisposable.add(userRepository.getUser()
                .doOnSubscribe {
                    view?.showLoading()
                }.doFinally {
                    view?.dismissLoading()
                }.subscribe({ response ->
                    when (response.isSuccess && response.user != null) {
                        true -> {
                            // Keep the current session id on the fetched user.
                            response.user.sessionId = UserManager.getInstance().user.sessionId
                            userManager.user = response.user

                            view?.onUserUpdate(response.user)
                        }
                        else -> view?.onError(response.errorCode, null)
                    }
                }, {
                    view?.onError(it.message, it)
                }))
    }

    override fun updateUser(firstName: String, lastName: String, cellphone: String) {
        compositeDisposable.add(userRepository.updateUser(firstName, lastName, cellphone)
                .doOnSubscribe {
                    view?.showLoading()
                }.doFinally {
                    view?.dismissLoading()
                }.subscribe({ resp ->
                    when (resp.isSuccess) {
                        // The view gets the submitted values rather than a server copy, and the
                        // session user is not touched here.
                        true -> view?.onProfileSaved(firstName, lastName, cellphone)
                        else -> view?.onError(resp.errorCode, null)
                    }
                }, { th ->
                    Timber.e(th)
                    // Unlike the error branch of getUser, this logs the throwable and passes no
                    // message.
                    view?.onError(null, th)
                }))
    }
}
