/*
 * Holds a restaurant id with three float scores for quality, service and delivery time. The
 * constructor takes them in that order, and the scores are stored as given with no range check, so
 * any float, NaN included, passes through.
 */
package gr.bribenor.com.clickdelivery.events;

public class RestaurantRatingData {

    private long mRestaurantId;

    private float mQuality;

    private float mService;

    private float mDeliveryTime;

    public RestaurantRatingData(long restaurantId, float quality, float service, float deliveryTime) {
        mRestaurantId = restaurantId;
        mQuality = quality;
        mService = service;
        mDeliveryTime = deliveryTime;
    }

    public float getDeliveryTime() {
        return mDeliveryTime;
    }

    public float getQuality() {
        return mQuality;
    }

    public long getRestaurantId() {
        return mRestaurantId;
    }

    public float getService() {
        return mService;
    }
}
