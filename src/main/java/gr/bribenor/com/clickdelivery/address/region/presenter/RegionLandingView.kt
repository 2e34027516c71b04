/*
 * Callbacks the region presenter uses to hand built adapters to the screen and to toggle a loading
 * indicator.
 */
package gr.bribenor.com.clickdelivery.address.region.presenter

import gr.bribenor.com.clickdelivery.presentation.ui.address.region.adapter.AreaListAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.address.region.adapter.RegionListAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface RegionLandingView : MvpView {
    fun onAreaAutoCompleteAdapterBuilded(areaAutocompleteAdapter: AreaListAdapter)
    /**
     * The adapter may be null, so implementations must handle that case.
     */
    fun onRegionListAdapterBuilded(adapter: RegionListAdapter?)
    fun showLoading()
    fun dismissLoading()
}
