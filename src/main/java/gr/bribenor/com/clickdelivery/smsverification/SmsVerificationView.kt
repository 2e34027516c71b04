/*
 * Callbacks the SMS verification presenter uses for loading, SMS sent, success and both error
 * paths.
 */
package gr.bribenor.com.clickdelivery.smsverification

import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface SmsVerificationView : MvpView {

    fun onConfirmationError(errorMessage: String?)

    fun onAuthenticationError(errorCode: String?, throwable: Throwable?)
    fun onAuthenticated()

    fun showLoading()

    fun dismissLoading()

    fun onSMSSent()
}
