/*
 * Presenter contract for the region landing screen, whose only added call, fetchRegions, starts
 * fetching regions.
 */
package gr.bribenor.com.clickdelivery.address.region.presenter

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface RegionLandingPresenter : MvpPresenter<RegionLandingView, Detachable> {
    fun fetchRegions()
}
