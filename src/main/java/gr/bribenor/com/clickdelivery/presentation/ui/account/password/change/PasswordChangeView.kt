/*
 * Callbacks the password change presenter drives: loading around the request, then either success
 * or an error with an optional throwable.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.password.change

import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface PasswordChangeView : MvpView{

    fun showLoading()
    fun dismissLoading()
    fun onPasswordChangeSuccess()
    fun onPasswordChangeError(errorCode: String, message: String, throwable: Throwable?)

}
