/*
 * Presenter contract for the shop list screen: starting a pinata offer request and rejecting one
 * still in flight.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.exploreShops

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface ExploreShopsPresenter : MvpPresenter<MvpView, Detachable> {

    fun requestPinata()

    fun updateShouldRejectPinata()

}
