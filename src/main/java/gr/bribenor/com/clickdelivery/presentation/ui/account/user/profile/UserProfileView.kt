/*
 * Callbacks the profile presenter makes: show and dismiss loading around each request, errors
 * given as a code or message, a throwable, or both, a fetched profile, and a saved edit.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.profile

import gr.bribenor.com.clickdelivery.data.model.user.UserProfile
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface UserProfileView : MvpView {

    fun showLoading()

    fun dismissLoading()

    fun onError(error: String?, throwable: Throwable?)

    fun onUserUpdate(user: UserProfile)

    fun onProfileSaved(firstName: String, lastName: String, cellphoneNumber: String)


}
