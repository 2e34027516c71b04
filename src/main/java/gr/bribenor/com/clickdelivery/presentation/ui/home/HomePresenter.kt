/*
 * Presenter contract for HomeActivity, adding a single request to fetch the user's privacy data.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.home

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface HomePresenter : MvpPresenter<HomeView, Detachable> {

    fun requestPrivacyDataFetch()

}
