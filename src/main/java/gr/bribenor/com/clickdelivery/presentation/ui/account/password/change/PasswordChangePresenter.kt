/*
 * Declares the one call a password change screen makes: send the old and new password.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.password.change

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface PasswordChangePresenter : MvpPresenter<PasswordChangeView, Detachable> {

    fun requestPasswordChange(oldPassword: String, newPassword: String)

}
