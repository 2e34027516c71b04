/*
 * Carries a restaurant, its int position and a screen type string.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Restaurant;

public class RestaurantScreenData {

    private String screenType;

    private Restaurant mRestaurant;

    private int mPosition;

    /**
     * The restaurant comes first and the screen type last, though the screenType field is declared
     * first, so callers must follow this parameter order.
     */
    public RestaurantScreenData(Restaurant restaurant, int position, String screenType) {
        this.screenType = screenType;
        mRestaurant = restaurant;
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public Restaurant getRestaurant() {
        return mRestaurant;
    }

    public String getScreenType() {
        return screenType;
    }
}
