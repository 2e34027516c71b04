/*
 * Callbacks a presenter uses to report privacy fetch and save results, success with a
 * UserPrivacyResponse or an error, and to show or hide a loading indicator.
 */
package gr.bribenor.com.clickdelivery.privacy

import gr.bribenor.com.clickdelivery.data.model.response.UserPrivacyResponse
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface PrivacyView : MvpView {
    fun onUserPrivacyDataSaved(): kotlin.Unit
    fun onUserPrivacyDataSaveError(): kotlin.Unit
    fun onUserPrivacyDataFetched(response: UserPrivacyResponse): kotlin.Unit
    fun onUserPrivacyDataFetchError(): kotlin.Unit
    fun showLoading(): kotlin.Unit
    fun dismissLoading(): kotlin.Unit
}
