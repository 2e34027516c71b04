/*
 * Forwards every sorting filter click from FilterBinarySortingAdapter as a FilterChangedEvent on
 * the default EventBus, the same event the cuisine handler posts.
 */
package gr.bribenor.com.clickdelivery.restaurant.filter.screen

import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.filter.adapter.FilterBinarySortingAdapter
import org.greenrobot.eventbus.EventBus

internal object SortingFilterClickHandler : FilterBinarySortingAdapter.OnFilterClickListener {

    override fun onFilterClicked() {
        EventBus.getDefault().post(RestaurantFiltersSheet.FilterChangedEvent)
    }

}
