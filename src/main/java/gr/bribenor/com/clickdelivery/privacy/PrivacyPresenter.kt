/*
 * Presenter side of the privacy screen: it fetches the user's consent data and saves four consent
 * flags, three of them nullable.
 */
package gr.bribenor.com.clickdelivery.privacy

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface PrivacyPresenter : MvpPresenter<PrivacyView, Detachable> {
    fun requestPrivacyDataFetch()
    fun savePrivacyData(marketingConsent: Boolean?, analyticsConsent: Boolean?, profilingConsent: Boolean?, thirdPartyConsent: Boolean): kotlin.Unit
}
