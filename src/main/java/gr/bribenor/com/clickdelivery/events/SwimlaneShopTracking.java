/*
 * Holds the same TrackerDataModel and last visible shop id as ShopTrackingData with the same
 * constructor signature, but it is a separate class, so one cannot be passed where the other is
 * expected.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.SwimlaneShopAdapter.TrackerDataModel;

public class SwimlaneShopTracking {
    private Long lastVisibleShopId;
    private TrackerDataModel trackerDataModel;

    public SwimlaneShopTracking(TrackerDataModel trackerDataModel, Long lastVisibleShopId) {
        this.trackerDataModel = trackerDataModel;
        this.lastVisibleShopId = lastVisibleShopId;
    }

    public Long getLastVisibleShopId() {
        return lastVisibleShopId;
    }

    public TrackerDataModel getTrackerDataModel() {
        return trackerDataModel;
    }
}
