/*
 * Splash presenter contract bound to SplashView: both login overloads, requests for an address,
 * provisioning, a UDL string and the user, and two checks on pending work.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.splash

import gr.bribenor.com.clickdelivery.auth.LoginType
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface LoginPresenterContract : MvpPresenter<SplashView, app.domain.lifecycle.Detachable> {

    fun hasPendingRequests(): Boolean
    fun isLoggingIn(): Boolean
    fun requestLogin(email: String, password: String)
    fun requestLogin(token: String?, loginType: LoginType)
    fun requestAddress(addressId: Long)
    fun requestProvisioning()
    fun requestUDL(url: String)
    fun requestUser()
}
