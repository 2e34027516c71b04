/*
 * Actions the account fragment triggers: load loyalty banners, report a banner click by its uuid,
 * and refresh provisioning after a language change.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.contract

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface UserAccountPresenter : MvpPresenter<UserAccountView, Detachable> {

    fun getLoyalty()
    fun onLoyaltyClicked(uuid: String)
    fun refreshProvision()
}
