/*
 * Forwards every cuisine multi-filter click from FiltersCuisineAdapter as a FilterChangedEvent on
 * the default EventBus.
 */
package gr.bribenor.com.clickdelivery.restaurant.filter.screen

import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.filter.adapter.FiltersCuisineAdapter
import org.greenrobot.eventbus.EventBus

internal object CuisineFilterClickHandler : FiltersCuisineAdapter.OnMultiFilterClickListener {

    override fun onMultiFilterClicked() {
        EventBus.getDefault().post(RestaurantFiltersSheet.FilterChangedEvent)
    }
}
