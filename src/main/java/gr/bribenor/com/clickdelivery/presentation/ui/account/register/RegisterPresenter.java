/*
 * Runs account registration for a RegisterView. requestRegister clears stored credentials, keeps
 * the request, marks REGISTER_REQUEST pending and starts the restartable job that onCreate
 * registered. So onCreate must have run before any requestRegister call. That job calls the
 * register endpoint, then the user statistics endpoint, and pairs both responses. On success the
 * email and password are saved in PreferenceStore, the user is set in UserSession and the view
 * gets the user and any statistics. On failure the session user is cleared and the view gets an
 * error code, a message or a throwable. The pending flag survives recreation so the progress
 * indicator can be shown again.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore;
import gr.bribenor.com.clickdelivery.cart.UserSession;
import gr.bribenor.com.clickdelivery.network.ApiClient;
import gr.bribenor.com.clickdelivery.api.service.UserApi;
import gr.bribenor.com.clickdelivery.data.model.UserStatistics;
import gr.bribenor.com.clickdelivery.data.model.request.RegistrationRequest;
import gr.bribenor.com.clickdelivery.data.model.response.UserStatisticsResponse;
import gr.bribenor.com.clickdelivery.data.model.response.UserWrapperResponse;
import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.ProgressPresenter;

public class RegisterPresenter<V extends RegisterView> extends ProgressPresenter<V> {

  /**
   * One id names the pending flag, the progress channel and the restartable job, so all three stay
   * in step.
   */
  private static final int REGISTER_REQUEST = 1;
  RegistrationRequest mRegisterRequest;
  String mToken;

  private void clearUserCredentials() {
    PreferenceStore.getInstance().clearUserCredentials();
  }

  private rx.Observable<? extends UserWrapperResponse> request() {
    return ApiClient.getInstance().getUserService().register(mRegisterRequest);

  }

  /**
   * Saves only when the trimmed email and the password are both non-empty; an email of "  " trims
   * to "" and clears the stored credentials instead.
   */
  private void saveUserCredentials() {
    if (!TextUtils.isEmpty(mRegisterRequest.getEmail().trim())
            && !TextUtils.isEmpty(mRegisterRequest.getPassword())) {
      PreferenceStore.getInstance().saveData("pref_key_user_email",
              mRegisterRequest.getEmail().trim());
      PreferenceStore.getInstance().saveData("pref_key_user_password",
              mRegisterRequest.getPassword());
    } else {
      clearUserCredentials();
    }
  }

  private void startRegisterRequest() {
    // Mark the request as pending, then start it
    setPendingRequest(REGISTER_REQUEST);
    start(REGISTER_REQUEST);
  }

  /**
   * Reads the same REGISTER_REQUEST pending flag as isRegistering.
   */
  public boolean isChangingPassword() {
    return isPendingRequest(REGISTER_REQUEST);
  }

  public boolean isRegistering() {
    return isPendingRequest(REGISTER_REQUEST);
  }

  @Override
  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);

    // Forward progress changes to the view
    progress(REGISTER_REQUEST, (view, progress) -> {
      if (view != null) {
        view.onProgressChanged(progress);
      }
    });

    // A non-null savedState with a pending request means the presenter was recreated mid-request,
    // so progress is switched back on.
    if (savedState != null && hasPendingRequests()) {
      // Restore the loading state when recreated with a pending request
      progress(REGISTER_REQUEST, true);
    }

    final UserApi userService = ApiClient.getInstance().getUserService();


    restartableFirst(
        REGISTER_REQUEST,
        () -> request()
                .flatMap(response -> {
                  // A null response becomes an error, so it reaches the error callback below
                  // rather than the success callback.
                  if (response == null) {
                    return rx.Observable.error(new Exception());
                  }
                  if (response.isSuccess()) {
                    UserSession.getInstance().setUser(response.getUser());
                  }

                  // Statistics are requested whether or not registration succeeded; Pair::new then
                  // pairs the register response (first) with the statistics response (second).
                  return userService
                          .statistics()
                          .subscribeOn(rx.schedulers.Schedulers.io())
                          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

                },
                        Pair::new)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()),
        (view, combo) -> {
          // Remove pending request and update user profile
          removePendingRequest(REGISTER_REQUEST);

          UserWrapperResponse loginResponse = combo.first;
          // Statistics are optional: a failed or null statistics response still counts as success,
          // with null statistics passed to the view.
          if (loginResponse != null && loginResponse.isSuccess()) {
            saveUserCredentials();
            UserSession.getInstance().setUser(loginResponse.getUser());
            UserStatistics statistics = null;
            UserStatisticsResponse userStatisticsResponse = combo.second;
            if (userStatisticsResponse != null && userStatisticsResponse.isSuccess()) {
              statistics = userStatisticsResponse.getUserStatistics();
            }
            view.onRegisterSuccess(loginResponse.getUser(), statistics);
          } else {
            // On a null response the code and message fall back to "", and the throwable is null
            // because no exception occurred.
            UserSession.getInstance().setUser(null);
            view.onRegisterError(mRegisterRequest,
                    loginResponse != null ? loginResponse.getErrorCode() : "",
                    loginResponse != null ?  loginResponse.getMessage() : "",
        null);
          }
        },
        (view, throwable) -> {
          // Remove pending request and show error
          removePendingRequest(REGISTER_REQUEST);
          // Network or mapping failures, including a null register response, arrive here with
          // empty code and message and only the throwable.
          view.onRegisterError(mRegisterRequest, "", "", throwable);
        });
  }

  /**
   * Stored credentials are cleared first, so a failed registration leaves no earlier account's
   * email and password behind.
   */
  public void requestRegister(RegistrationRequest request) {
    // Clear user credentials
    clearUserCredentials();
    // Save request
    mRegisterRequest = request;
    mToken = null;
    // Start the request
    startRegisterRequest();
  }

}
