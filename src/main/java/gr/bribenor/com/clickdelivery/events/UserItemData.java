/*
 * Carries a UserProfile with a screen type and an item name. The constructor takes them in that
 * order, stores them without checks, and exposes them only through getters.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.user.UserProfile;

public class UserItemData {

    private UserProfile mUser;
    private String mScreenType;
    private String mItemName;

    public UserItemData(UserProfile user, String screenType, String itemName) {
        mUser = user;
        mScreenType = screenType;
        mItemName = itemName;
    }

    public String getItemName() {
        return mItemName;
    }

    public String getScreenType() {
        return mScreenType;
    }

    public UserProfile getUser() {
        return mUser;
    }
}
