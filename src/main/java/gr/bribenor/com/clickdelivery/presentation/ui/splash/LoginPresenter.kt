/*
 * Runs a login for a LoginView with either email and password or a token of a non-NORMAL
 * LoginType, then reports the outcome to the attached view. Each requestLogin overload stores its
 * inputs in fields, clearing the other kind, and startLoginRequest picks the UserApi call from
 * mLoginType. On success the user goes on the UserSession singleton, credentials or the token are
 * written to PreferenceStore, and statistics are fetched before onLoginSuccess fires. Every
 * failure path clears the user, calls logout on the favourites repository and calls onLoginError.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.splash

import gr.bribenor.com.clickdelivery.auth.LoginType
import gr.bribenor.com.clickdelivery.data.model.response.UserWrapperResponse
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.domain.usecase.favourites.FavouriteShopRepository

import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

open class LoginPresenter<V : LoginView>(private val userRepository: UserApi,
                     private val userUseCase: FavouriteShopRepository) : BasePresenter<V, app.domain.lifecycle.Detachable>(), MvpPresenter<V, app.domain.lifecycle.Detachable> {

    /**
     * Stays true across both the login call and the follow-up statistics call; only their final
     * callbacks reset it.
     */
    private var hasPendingRequest: Boolean = false
    private var mEmail: String? = null
    private var mPassword: String? = null
    private var mToken : String? = null
    private var mLoginType : LoginType? = null

    open fun isLoggingIn(): Boolean {
        return hasPendingRequest
    }

    /**
     * Second step after a successful login: a null or unsuccessful statistics reply counts as a
     * login failure and undoes the user set in handleLoginSuccessResponse.
     */
    private fun getUserStatistics(response: UserWrapperResponse) {
        userRepository.statistics().subscribeBy(
            onSuccess = { statistics ->
                hasPendingRequest = false
                if(statistics?.isSuccess == true) {
                    view?.onLoginSuccess(response.user, statistics.userStatistics, mLoginType)
                } else {
                    UserManager.getInstance().user = null
                    userUseCase.logout()
                    view?.onLoginError(null, mLoginType)
                }
            }, onError = { err ->
                hasPendingRequest = false
                UserManager.getInstance().user = null
                userUseCase.logout()
                view?.onLoginError(err, mLoginType)
            }).addTo(compositeDisposable)
    }

    /**
     * Clears stored credentials before saving the token, just as saveUserCredentials clears them
     * before saving email and password.
     */
    private fun saveToken() {
        PreferenceStore.getInstance().clearUserCredentials()
        PreferenceStore.getInstance().saveData("pref_key_magic_link_token", mToken)
    }

    private fun saveUserCredentials() {
        PreferenceStore.getInstance().clearUserCredentials()
        PreferenceStore.getInstance().saveData("pref_key_user_email", mEmail)
        PreferenceStore.getInstance().saveData("pref_key_user_password", mPassword)
    }

    /**
     * The user is set before statistics are fetched, so a statistics failure must clear it again.
     */
    private fun handleLoginSuccessResponse(response: UserWrapperResponse) {
        UserManager.getInstance().user = response.user
        if (mLoginType == LoginType.NORMAL) {
            saveUserCredentials()
        } else {
            saveToken()
        }
        getUserStatistics(response)
    }

    open fun requestLogin(email: String, password: String) {
        mEmail = email
        mPassword = password
        mToken = null
        mLoginType = LoginType.NORMAL
        startLoginRequest()
    }

    /**
     * NORMAL needs email and password, so this overload returns without starting a request or
     * notifying the view.
     */
    open fun requestLogin(token: String?, loginType: LoginType) {
        if(loginType == LoginType.NORMAL) {
            return
        }
        mToken = token
        mEmail = null
        mPassword = null
        mLoginType = loginType
        startLoginRequest()
    }

    /**
     * Both branches share the same result handling and differ only in which UserApi login overload
     * receives the stored fields; each subscription is added to compositeDisposable.
     */
    private fun startLoginRequest() {
        if(mLoginType != LoginType.NORMAL) {
            hasPendingRequest = true
            userRepository.login(mToken, mLoginType).subscribeBy(
                onSuccess = { response ->
                    if (response?.isSuccess == true) {
                        handleLoginSuccessResponse(response!!)
                    } else {
                        // A null or unsuccessful response is reported with a null error, which
                        // lets the view tell it apart from a thrown failure.
                        hasPendingRequest = false
                        UserManager.getInstance().user = null
                        userUseCase.logout()
                        view?.onLoginError(null, mLoginType)
                    }
                }, onError = { err ->
                    hasPendingRequest = false
                    UserManager.getInstance().user = null
                    userUseCase.logout()
                    view?.onLoginError(err, mLoginType)
                }).addTo(compositeDisposable)
        } else {
            hasPendingRequest = true
            userRepository.login(mEmail, mPassword).subscribeBy(
                onSuccess = { response ->
                    if (response?.isSuccess == true) {
                        handleLoginSuccessResponse(response)
                    } else {
                        hasPendingRequest = false
                        UserManager.getInstance().user = null
                        userUseCase.logout()
                        view?.onLoginError(null, mLoginType)
                    }
                }, onError = { err ->
                    hasPendingRequest = false
                    UserManager.getInstance().user = null
                    userUseCase.logout()
                    view?.onLoginError(err, mLoginType)
                }).addTo(compositeDisposable)
        }
    }
}
