package gr.bribenor.com.clickdelivery.presentation.ui.exploreShops

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface ExploreShopsPresenter : MvpPresenter<Any, Detachable> {

    /**
     * Turns a pending pinata answer into a rejection once it arrives.
     */
    fun updateShouldRejectPinata()

}
