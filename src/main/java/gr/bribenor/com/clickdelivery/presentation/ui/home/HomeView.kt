/*
 * View contract for HomeActivity: the presenter reports either a fetched privacy response or the
 * error that stopped the fetch.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.home

import gr.bribenor.com.clickdelivery.data.model.response.UserPrivacyResponse
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface HomeView : MvpView {

    fun onUserPrivacyDataFetched(userPrivacyDataResponse: UserPrivacyResponse)

    fun onUserPrivacyDataFetchError(e: Throwable?)

}
