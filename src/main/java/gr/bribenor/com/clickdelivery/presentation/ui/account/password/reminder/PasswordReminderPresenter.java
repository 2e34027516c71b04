/*
 * Runs the password-reset email request as a Nucleus restartable under a single request id.
 * ProgressPresenter tracks the pending state. requestResetPassword stores the email, marks the
 * request pending and starts it. The first result is delivered on the main thread to an attached
 * view, which is told of success or error after the pending mark is cleared. The email is kept in
 * the saved state, so a restarted request after recreation still has its address.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.password.reminder;

import android.os.Bundle;

import gr.bribenor.com.clickdelivery.network.ApiClient;
import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.ProgressPresenter;

import rx.android.schedulers.AndroidSchedulers;

public class PasswordReminderPresenter extends ProgressPresenter<PasswordReminderView> {

  private static final int RESET_PASSWORD_REQUEST = 1;
  private static final String RESET_PASSWORD_EMAIL_KEY = "reset_password_email";
  /**
   * Read by the request factory when the request starts, so it must be set before start is called.
   */
  String mResetPasswordEmail;

  public boolean isSendingReminder() {
    return isPendingRequest(RESET_PASSWORD_REQUEST);
  }

  @Override
  protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    if (savedState != null) {
      mResetPasswordEmail = savedState.getString(RESET_PASSWORD_EMAIL_KEY);
    }

    progress(RESET_PASSWORD_REQUEST, (view, isRunning) -> {
      if (view != null) {
        view.onPasswordReminderProgress(isRunning);
      }
    });

    // After recreation with a request still pending, progress is reported as running again so the
    // view keeps its button disabled.
    if (savedState != null && hasPendingRequests()) {
      progress(RESET_PASSWORD_REQUEST, true);
    }

    // restartableFirst delivers only the first emission. The call runs on the io scheduler and its
    // callbacks run on the main thread.
    restartableFirst(RESET_PASSWORD_REQUEST, () -> ApiClient.getInstance().getUserService()
            .sendResetPasswordEmail(mResetPasswordEmail)
        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), (view, response) -> {
      removePendingRequest(RESET_PASSWORD_REQUEST);
      // A null response, or one that is not isSuccess, counts as failure: the server error code is
      // passed when a response exists, null otherwise, and no throwable is passed.
      if (response == null || !response.isSuccess()) {
        view.onPasswordReminderError(response != null ? response.getErrorCode() : null, null);
      } else {
        view.onPasswordReminderSuccess();
      }
    }, (view, throwable) -> {
      removePendingRequest(RESET_PASSWORD_REQUEST);
      view.onPasswordReminderError(null, throwable);
    });
  }

  public void requestResetPassword(String email) {
    mResetPasswordEmail = email;
    setPendingRequest(RESET_PASSWORD_REQUEST);
    start(RESET_PASSWORD_REQUEST);
  }

  @Override
  protected void onSave(Bundle state) {
    super.onSave(state);
    state.putString(RESET_PASSWORD_EMAIL_KEY, mResetPasswordEmail);
  }

}
