/*
 * Handles logout and social login against UserApi and reports the results to the attached
 * AuthView. Each Rx subscription is added to compositeDisposable.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.auth

import com.facebook.login.LoginManager
import gr.bribenor.com.clickdelivery.events.UserScreenInfo as LogoutEvent
import gr.bribenor.com.clickdelivery.screens.Screen
import gr.bribenor.com.clickdelivery.auth.LoginType
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.view.extensions.resetStoredAttributes
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.greenrobot.eventbus.EventBus

class AuthPresenter2(private val userRepository: UserApi) :
    BasePresenter<AuthView, app.domain.lifecycle.Detachable>(), AuthPresenter {

    /**
     * The event is posted before the request, while UserSession still holds the user. Both the
     * success and the error paths run the same local cleanup, so the user is logged out on the
     * device even if the server call fails.
     */
    override fun requestLogout() {
        EventBus.getDefault().post(LogoutEvent(UserSession.getInstance().user, Screen.USER_ACCOUNT.name))

        userRepository.logout()
            .subscribeBy(onSuccess = { apiResponse ->
                handleLogoutResponse()
            }, onError = { throwable ->
                handleLogoutResponse()
            })
            .addTo(compositeDisposable)
    }

    /**
     * Clears the stored credentials and attributes, the Facebook session, the user session and the
     * cart, in that order, and only then tells the view that logout is complete.
     */
    private fun handleLogoutResponse() {
        PreferenceStore.getInstance().clearUserCredentials()
        resetStoredAttributes()

        LoginManager.getInstance().logOut()

        UserSession.getInstance().logOutUser()
        CartManager.getInstance().reset(true)

        view?.onLogoutCompleted()
    }

    override fun socialLogin(token: String, loginType: LoginType) {
        // The loading indicator appears on subscribe. doFinally hides it after success, after
        // error, or on disposal. On error the session user is cleared before the view is told
        // which login type failed.
        userRepository.login(token, loginType)
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.dismissLoading() }
                .subscribeBy(onSuccess = { userWrapperResponse ->
                    view?.onLoginSuccess(userWrapperResponse.user, loginType)
                }, onError = {
                    UserSession.getInstance().user = null
                    view?.onLoginError(it, loginType)
                })
                .addTo(compositeDisposable)
    }
}
