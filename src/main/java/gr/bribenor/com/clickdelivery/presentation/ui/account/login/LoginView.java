/*
 * Callbacks the login presenter calls: success with the profile, statistics that may be null, and
 * the login type; failure with a throwable that may be null; and progress changes.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.login;

import gr.bribenor.com.clickdelivery.auth.LoginType;
import gr.bribenor.com.clickdelivery.data.model.UserStatistics;
import gr.bribenor.com.clickdelivery.data.model.user.UserProfile;

public interface LoginView {
    void onLoginSuccess(UserProfile userProfile, UserStatistics userStatistics, LoginType loginType);
    void onLoginError(Throwable throwable, LoginType loginType);
    void onProgressChanged(boolean showWaitingDialog);
}
