/*
 * Wraps a primitive long restaurant id read through getRestaurantId. It is a third class of the
 * same shape as RestaurantIdArgs.
 */
package gr.bribenor.com.clickdelivery.events;

public class RestaurantIdWrapper {

    private long mRestaurantId;

    public RestaurantIdWrapper(long restaurantId) {
        mRestaurantId = restaurantId;
    }

    public long getRestaurantId() {
        return mRestaurantId;
    }
}
