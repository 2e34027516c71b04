package gr.bribenor.com.clickdelivery.presentation.ui.account.user

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

/**
 * Uses Any as the view type, so the account screen defines no view methods.
 */
interface UserAccountContract : MvpPresenter<Any, Detachable>
