/*
 * Callbacks the reset presenter uses to report progress and the outcome; an error carries a code,
 * a message and an optional throwable.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.password.reset;

/**
 * Specifies behaviour for Reset Password screen
 *
 */

public interface PasswordResetView {

    void onPasswordResetError(String errorCode, String errorMessage, Throwable throwable);

    void onPasswordResetSuccess();

    void onProgressChanged(boolean inProgress);

}
