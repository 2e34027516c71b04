package gr.bribenor.com.clickdelivery.presentation.ui.account.user

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

/**
 * Uses the bare MvpView as the view type, so the account screen defines no view methods.
 */
interface UserAccountContract : MvpPresenter<MvpView, Detachable>
