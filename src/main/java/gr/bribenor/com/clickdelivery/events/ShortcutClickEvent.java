/*
 * Records a shortcut click with a restaurant id and name, a screen type and the shortcut's
 * position, all set in the constructor and read through getters.
 */
package gr.bribenor.com.clickdelivery.events;

public class ShortcutClickEvent {

    /**
     * Boxed Long here, unlike the primitive id in the restaurant-click holder, so it may be null.
     */
    private Long restaurantId;
    private String restaurantName;
    private String screenType;
    private int mShortcutPosition;

    public ShortcutClickEvent(Long restaurantId, String restaurantName, String screenType, int mShortcutPosition) {
        this.restaurantId = restaurantId;
        this.restaurantName = restaurantName;
        this.screenType = screenType;
        this.mShortcutPosition = mShortcutPosition;
    }

    public Long getRestaurantId() {
        return restaurantId;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getScreenType() {
        return screenType;
    }

    public int getmShortcutPosition() {
        return mShortcutPosition;
    }
}
