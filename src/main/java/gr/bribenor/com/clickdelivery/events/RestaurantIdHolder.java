/*
 * Holds one primitive long restaurant id, set by the constructor. It matches RestaurantIdArgs
 * field for field but is a distinct class.
 */
package gr.bribenor.com.clickdelivery.events;

public class RestaurantIdHolder {

    private long mRestaurantId;

    public RestaurantIdHolder(long restaurantId) {
        mRestaurantId = restaurantId;
    }

    public long getRestaurantId() {
        return mRestaurantId;
    }
}
