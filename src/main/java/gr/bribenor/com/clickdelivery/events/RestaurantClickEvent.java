/*
 * Records one restaurant click: a screen type, the restaurant id, a position, a clicked-result
 * type and a tab category name, all fixed at construction.
 */
package gr.bribenor.com.clickdelivery.events;

public class RestaurantClickEvent {
    private String mScreenType;
    /**
     * The primitive long and int fields always hold a value, unlike the String fields, which may
     * be null.
     */
    private long mRestaurantId;
    private int mPosition;
    private String mResultClickedType;
    private String mTabCategoryName;

    /**
     * Three of the five parameters are Strings, so mixing up screenType, resultClickedType and
     * tabCategoryName still compiles.
     */
    public RestaurantClickEvent(String screenType,
                                long restaurantId,
                                int position,
                                String resultClickedType,
                                String tabCategoryName) {
        mScreenType = screenType;
        mRestaurantId = restaurantId;
        mPosition = position;
        mResultClickedType = resultClickedType;
        mTabCategoryName = tabCategoryName;
    }

    public int getPosition() {
        return mPosition;
    }

    public long getRestaurantId() {
        return mRestaurantId;
    }

    public String getResultClickedType() {
        return mResultClickedType;
    }

    public String getScreenType() {
        return mScreenType;
    }

    public String getTabCategoryName() {
        return mTabCategoryName;
    }
}
