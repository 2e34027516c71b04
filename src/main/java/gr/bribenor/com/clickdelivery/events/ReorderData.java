/*
 * Carries a UserOrder with a screen type string and an int reorder type position, all stored as
 * passed.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.UserOrder;

public class ReorderData {

    private UserOrder order;

    private String screenType;

    /**
     * This is a plain int stored unchecked, so nothing here keeps it within any range and a caller
     * using it as an index must validate it first.
     */
    private int mReorderTypePosition;

    public ReorderData(UserOrder order, String screenType, int reorderTypePosition) {
        this.order = order;
        this.screenType = screenType;
        mReorderTypePosition = reorderTypePosition;
    }

    public UserOrder getOrder() {
        return order;
    }

    public int getReorderTypePosition() {
        return mReorderTypePosition;
    }

    public String getScreenType() {
        return screenType;
    }
}
