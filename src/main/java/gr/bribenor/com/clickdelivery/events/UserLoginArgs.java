/*
 * Pairs the UserStatistics with the LoginType of a login as one event argument; both are stored by
 * the constructor and exposed only through getters, with no setters.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.auth.LoginType;
import gr.bribenor.com.clickdelivery.data.model.UserStatistics;

public class UserLoginArgs {

    private UserStatistics mUserStatistics;

    private LoginType mLoginType;

    public UserLoginArgs(UserStatistics userStatistics, LoginType loginType) {
        mUserStatistics = userStatistics;
        mLoginType = loginType;
    }

    public LoginType getLoginType() {
        return mLoginType;
    }

    public UserStatistics getUserStatistics() {
        return mUserStatistics;
    }
}
