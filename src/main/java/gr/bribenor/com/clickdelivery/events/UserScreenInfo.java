/*
 * Pairs a UserProfile with a screen type string, with the user first in the constructor. Both are
 * stored as given and returned by the getters.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.user.UserProfile;

public class UserScreenInfo {
    private String mScreenType;
    private UserProfile mUser;

    public UserScreenInfo(UserProfile user, String screenType) {
        this.mUser = user;
        this.mScreenType = screenType;
    }

    public String getScreenType() {
        return this.mScreenType;
    }

    public UserProfile getUser() {
        return this.mUser;
    }
}
