/*
 * The operations AuthActivity asks of its presenter, with results returned through AuthView
 * callbacks.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.auth

import gr.bribenor.com.clickdelivery.auth.LoginType
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface AuthPresenter : MvpPresenter<AuthView, app.domain.lifecycle.Detachable> {

    fun socialLogin(token: String, loginType: LoginType)

    fun requestLogout()

}
