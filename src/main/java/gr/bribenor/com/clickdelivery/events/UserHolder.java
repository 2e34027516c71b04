/*
 * Wraps a single UserProfile, stored by reference and returned unchanged by getUser.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.user.UserProfile;

public class UserHolder {
    private UserProfile mUser;

    public UserHolder(UserProfile user) {
        mUser = user;
    }

    public UserProfile getUser() {
        return mUser;
    }
}
