/*
 * View callbacks for phone verification: errors, a loading indicator, update success, and country
 * code results or failure.
 */
package gr.bribenor.com.clickdelivery.phoneverification

import gr.bribenor.com.clickdelivery.data.model.Country
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface PhoneVerificationView : MvpView {

    /**
     * The message may be null, so implementations need to handle missing text.
     */
    fun onError(message: String?)

    fun showLoading()

    fun dismissLoading()

    fun onUpdateSuccess()

    fun onCountryCodesSuccess(countries: List<Country>)

    fun onCountryCodesFail()

}
