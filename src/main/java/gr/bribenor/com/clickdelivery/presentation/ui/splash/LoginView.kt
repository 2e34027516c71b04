/*
 * Callbacks for a login outcome; LoginPresenter passes a null error when the server answered
 * without success, and both carry the login type.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.splash

import gr.bribenor.com.clickdelivery.auth.LoginType
import gr.bribenor.com.clickdelivery.data.model.UserStatistics
import gr.bribenor.com.clickdelivery.data.model.user.UserProfile
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface LoginView : MvpView {
    fun onLoginError(err: Throwable?, loginType: LoginType?)
    fun onLoginSuccess(user: UserProfile, statistics: UserStatistics, loginType: LoginType?)
}
