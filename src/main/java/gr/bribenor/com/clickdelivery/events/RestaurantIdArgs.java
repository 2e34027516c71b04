/*
 * Wraps a single primitive long restaurant id. It has the same shape as RestaurantIdHolder and
 * RestaurantIdWrapper but is its own type.
 */
package gr.bribenor.com.clickdelivery.events;

public class RestaurantIdArgs {

    private long mRestaurantId;

    public RestaurantIdArgs(long restaurantId) {
        mRestaurantId = restaurantId;
    }

    public long getRestaurantId() {
        return mRestaurantId;
    }
}
