/*
 * Contract for the SMS code screen: send the SMS, then authenticate the code.
 */
package gr.bribenor.com.clickdelivery.smsverification

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface SmsVerificationPresenter : MvpPresenter<SmsVerificationView, Detachable> {

    fun requestAuthenticateUser(code: String)
    fun confirmUser(phone: String)

}
