/*
 * Callbacks from PasswordReminderPresenter to its screen: progress switches on when the request
 * starts and off when it ends, followed by success or by an error carrying the server code, the
 * throwable, or both as null.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.password.reminder;

public interface PasswordReminderView {

  void onPasswordReminderSuccess();

  void onPasswordReminderProgress(boolean isLoading);

  void onPasswordReminderError(String errorCode, Throwable throwable);
}
