/*
 * Holds the layout manager, swimlane and tracker model that SwimlaneViewHolder built for one bind.
 * On each change to the idle state, it reads the last completely visible position from that layout
 * manager.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gr.bribenor.com.clickdelivery.events.ShopTrackingData
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.SwimlaneShopAdapter
import org.greenrobot.eventbus.EventBus

/**
 * Posts a tracking event for the last completely visible shop when the swimlane stops scrolling.
 */
class SwimlaneScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val swimlane: RestaurantListAdapter.SwimlaneDataModel,
    private val trackerDataModel: SwimlaneShopAdapter.TrackerDataModel,
) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            val index = layoutManager.findLastCompletelyVisibleItemPosition()

            // findLastCompletelyVisibleItemPosition returns NO_POSITION (-1) when no item is fully
            // visible. The size check skips positions beyond the swimlane's shop list, so nothing
            // is posted in either case.
            if (index >= 0 && swimlane.shops.size > index) {
                EventBus.getDefault().post(
                    ShopTrackingData(
                        trackerDataModel,
                        swimlane.shops[index].restaurantId,
                    )
                )
            }
        }
    }
}
