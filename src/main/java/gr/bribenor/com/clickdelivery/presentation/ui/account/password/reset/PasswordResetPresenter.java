/*
 * Carries out the password reset request for PasswordResetView. requestPasswordReset stores the
 * key and password, marks the request pending and starts a restartable whose call runs on the io
 * scheduler and delivers on the main thread. Both success and failure clear the pending flag
 * before calling the view. Key and password are written to the saved state and read back in
 * onCreate, so a restarted request after recreation uses the same values.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.password.reset;

import android.os.Bundle;

import gr.bribenor.com.clickdelivery.network.ApiClient;
import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.ProgressPresenter;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter for password reset feature
 */

public class PasswordResetPresenter extends ProgressPresenter<PasswordResetView> {

    /**
     * A single id shared by the progress listener, the pending flag and the restartable.
     */
    private static final int PASSWORD_RESET_REQUEST = 1;

    String mKey;
    String mNewPassword;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Forwards progress only while a view is attached.
        progress(PASSWORD_RESET_REQUEST, (view, value) -> {
            if (view != null) {
                view.onProgressChanged(value);
            }
        });

        if (savedState != null) {
            mKey = savedState.getString("reset_key");
            mNewPassword = savedState.getString("reset_new_password");
            // If a request was still pending when state was saved, the progress dialog is turned
            // back on after recreation.
            if (hasPendingRequests()) {
                progress(PASSWORD_RESET_REQUEST, true);
            }
        }

        // restartableFirst delivers only the first result. The factory reads mKey and mNewPassword
        // at start time, not at registration.
        restartableFirst(PASSWORD_RESET_REQUEST,
                () -> ApiClient.getInstance().getUserService()
                        .resetPassword(mKey, mNewPassword)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (view, response) -> {
                    removePendingRequest(PASSWORD_RESET_REQUEST);
                    if (response != null && response.isSuccess()) {
                        view.onPasswordResetSuccess();
                    } else {
                        // A null response is reported as an error with empty code and message.
                        view.onPasswordResetError(response != null ? response.getErrorCode() : "",
                                response != null ? response.getMessage() : "",
                                null);
                    }
                },
                (view, throwable) -> {
                    removePendingRequest(PASSWORD_RESET_REQUEST);
                    view.onPasswordResetError("", "", throwable);
                });
    }

    /**
     * The fields must be set before start, because the observable factory reads them when the
     * request begins.
     */
    public void requestPasswordReset(String key, String newPassword) {
        mKey = key;
        mNewPassword = newPassword;
        setPendingRequest(PASSWORD_RESET_REQUEST);
        start(PASSWORD_RESET_REQUEST);
    }

    @Override
    protected void onSave(Bundle state) {
        super.onSave(state);
        // Saved so that a request restarted after recreation sends the same key and password.
        state.putString("reset_key", mKey);
        state.putString("reset_new_password", mNewPassword);
    }

}
