/*
 * Presenter contract for phone verification: verify a number and request country codes, typed to
 * PhoneVerificationView and Detachable.
 */
package gr.bribenor.com.clickdelivery.phoneverification

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface PhoneVerificationPresenter : MvpPresenter<PhoneVerificationView, Detachable> {
    fun verifyNumber(number: String)

    fun requestCountryCodes()
}
