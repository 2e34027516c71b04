/*
 * Presenter for the account activity that adds nothing to BasePresenter and uses the bare MvpView.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

class UserAccountPresenter : BasePresenter<MvpView, Detachable>(), UserAccountContract {

}
