/*
 * Handles a see-all click in two steps. First it posts a tracking event for the last completely
 * visible shop, read from the swimlane's layout manager. Then it passes the swimlane's id, key,
 * cover URL and title to the adapter's weakly held see-all listener.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist

import androidx.recyclerview.widget.LinearLayoutManager
import gr.bribenor.com.clickdelivery.events.SwimlaneShopTracking
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.SwimlaneShopAdapter
import org.greenrobot.eventbus.EventBus
import rx.functions.Action1

/**
 * Action for clicking the see all container of a swimlane.
 */
class SwimlaneSeeAllClickAction(
    private val layoutManager: LinearLayoutManager,
    private val swimlane: RestaurantListAdapter.SwimlaneDataModel,
    private val trackerDataModel: SwimlaneShopAdapter.TrackerDataModel,

    private val adapter: RestaurantListAdapter,
) : Action1<Void> {
    override fun call(v: Void?) {

        val index = layoutManager.findLastCompletelyVisibleItemPosition()

        // No tracking event is posted when no shop is fully visible or the position is beyond the
        // shop list, but the listener is still called.
        if (index >= 0 && swimlane.shops.size > index) {
            EventBus.getDefault().post(
                SwimlaneShopTracking(
                    trackerDataModel,
                    swimlane.shops?.get(index)?.restaurantId
                )
            )
        }

        adapter.swimlaneListenerWeakRef.get()?.onSeeAllClicked(
            swimlane.id,
            swimlane.key,
            swimlane.coverUrl,
            swimlane.title
        )
    }
}
