package gr.bribenor.com.clickdelivery.presentation.ui.account.register;

import gr.bribenor.com.clickdelivery.data.model.UserStatistics;
import gr.bribenor.com.clickdelivery.data.model.request.RegistrationRequest;
import gr.bribenor.com.clickdelivery.data.model.user.UserProfile;

public interface RegisterView {

    // Shows or hides the registration progress
    void onProgressChanged(boolean progress);

    // Called when registration succeeds
    void onRegisterSuccess(UserProfile user, UserStatistics statistics);

    // Called when registration fails
    void onRegisterError(RegistrationRequest request, String code, String message, Throwable throwable);

}
