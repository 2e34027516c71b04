/*
 * Callbacks the presenter uses to report the login outcome, the logout completion and loading
 * state back to its view.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.auth

import gr.bribenor.com.clickdelivery.auth.LoginType
import gr.bribenor.com.clickdelivery.data.model.user.UserProfile
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface AuthView : MvpView {

    fun onLoginSuccess(user: UserProfile, loginType: LoginType)

    fun onLoginError(throwable: Throwable, loginType: LoginType)

    fun onLogoutCompleted()

    fun showLoading()

    fun dismissLoading()

}
