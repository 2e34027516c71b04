/*
 * Runs the login request for LoginView through a nucleus restartable, either with an email and
 * password or with a magic-link token. Each requestLogin overload sets the inputs, then
 * startLoginRequest marks the request pending and starts it. The restartable factory calls
 * loginRequest, stores the returned user in UserSession, fetches the user's statistics and pairs
 * both responses. The result handler clears the pending flag, persists the credentials or the
 * token, and calls the view. The inputs are saved in onSave and restored in onCreate, so a
 * restarted request after recreation reuses the same values.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.login;

import android.os.Bundle;
import android.util.Pair;

import gr.bribenor.com.clickdelivery.auth.LoginType;
import gr.bribenor.com.clickdelivery.data.model.UserStatistics;
import gr.bribenor.com.clickdelivery.data.model.response.UserStatisticsResponse;
import gr.bribenor.com.clickdelivery.data.model.response.UserWrapperResponse;
import gr.bribenor.com.clickdelivery.cart.UserSession;
import gr.bribenor.com.clickdelivery.network.ApiClient;
import gr.bribenor.com.clickdelivery.api.service.UserApi;
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore;
import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.ProgressPresenter;
import rx.Observable;

public class LoginPresenter<V extends LoginView> extends ProgressPresenter<V> {

    /**
     * One id shared by the restartable, the progress callback and the pending-request flag.
     */
    private static final int LOGIN_REQUEST = 1;

    /**
     * Inputs of the current request, read when the restartable factory runs rather than when it is
     * declared.
     */
    String mEmail;
    String mPassword;
    String mToken;
    LoginType mLoginType;


    private Observable<UserWrapperResponse> loginRequest() {
        UserApi userService = ApiClient.getInstance().getUserService();
        // MAGIC_LINK sends the token; every other type, NORMAL included, sends the email and
        // password.
        switch (mLoginType) {
            case MAGIC_LINK:
                return userService.magicLinkLogin(mToken);
            default:
                return userService.login(mEmail, mPassword);
        }
    }

    private void saveToken() {
        // Clears the stored credentials first, so only the token remains stored.
        PreferenceStore.getInstance().clearUserCredentials();
        PreferenceStore.getInstance().saveData("pref_key_magic_link_token", mToken);
    }

    /**
     * Saves user credentials in preferenceStore
     */
    private void saveUserCredentials() {
        PreferenceStore.getInstance().clearUserCredentials();
        PreferenceStore.getInstance().saveData("pref_key_user_email", mEmail);
        PreferenceStore.getInstance().saveData("pref_key_user_password", mPassword);

    }

    private void startLoginRequest() {
        // The request is marked pending before it starts, so isLoggingIn is true immediately.
        setPendingRequest(LOGIN_REQUEST);
        start(LOGIN_REQUEST);
    }

    public boolean isLoggingIn() {
        return isPendingRequest(LOGIN_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Forwards progress to the view only when one is attached.
        progress(LOGIN_REQUEST, (view, inProgress) -> {
            if (view != null) {
                view.onProgressChanged(inProgress);
            }
        });

        if (savedState != null) {
            mEmail = savedState.getString("login_email");
            mPassword = savedState.getString("login_password");
            mToken = savedState.getString("login_token");
            mLoginType = (LoginType) savedState.getSerializable("login_type");
            // After recreation with a request still pending, the progress indicator is shown
            // again.
            if (hasPendingRequests()) {
                progress(LOGIN_REQUEST, true);
            }
        }

        UserApi userService = ApiClient.getInstance().getUserService();

        // flatMap with Pair::new combines the login response and the statistics response. A null
        // or error login response becomes an error, and so does a failing statistics call; both
        // reach the error handler, which resets the session user.
        restartableFirst(LOGIN_REQUEST,
                () -> loginRequest()
                        .flatMap(response1 -> {
                            if (response1 == null || response1.isError()) {
                                return Observable.error(new Exception());
                            } else {
                                UserSession.getInstance().setUser(response1.getUser());
                                return userService.statistics().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
                            }
                        }, Pair::new)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()),
                (view, response) -> {
                    // Clears the pending flag first so a new login can be started from the result
                    // callbacks.
                    removePendingRequest(LOGIN_REQUEST);

                    UserWrapperResponse userResponse = response.first;
                    if (userResponse != null && userResponse.isSuccess()) {
                        // NORMAL logins store the email and password; any other type stores the
                        // token.
                        if (mLoginType == LoginType.NORMAL)
                            saveUserCredentials();
                        else saveToken();
                        UserStatistics userStatistics = null;
                        UserStatisticsResponse userStatisticsResponse = response.second;
                        // Statistics are optional: if their response is null or unsuccessful,
                        // onLoginSuccess receives null for them.
                        if (userStatisticsResponse != null && userStatisticsResponse.isSuccess()) {
                            userStatistics = userStatisticsResponse.getUserStatistics();
                        }
                        view.onLoginSuccess(userResponse.getUser(), userStatistics, mLoginType);
                    } else {
                        // A response that is not successful, even though it passed the isError
                        // check, still resets the session user and reports an error with a null
                        // throwable.
                        UserSession.getInstance().setUser(null);
                        view.onLoginError(null, mLoginType);
                    }

                }, (view, throwable) -> {
                    removePendingRequest(LOGIN_REQUEST);
                    UserSession.getInstance().setUser(null);
                    view.onLoginError(throwable, mLoginType);
                });
    }

    @Override
    protected void onSave(Bundle state) {
        super.onSave(state);
        // Stores every input, including the password, so onCreate can restore it.
        state.putString("login_email", mEmail);
        state.putString("login_password", mPassword);
        state.putString("login_token", mToken);
        state.putSerializable("login_type", mLoginType);
    }

    /**
     * Send request to server for login
     *
     * @param email    User's input email to login
     * @param password User's input password to login
     */
    public void requestLogin(String email, String password) {
        mEmail = email;
        mPassword = password;
        // Clears the token so that only the email pair describes this request.
        mToken = null;
        mLoginType = LoginType.NORMAL;
        startLoginRequest();
    }


    public void requestLogin(String token, LoginType loginType) {
        // NORMAL is rejected here because that type must go through the email and password
        // overload.
        if(loginType == LoginType.NORMAL) return;
        mToken = token;
        mEmail = null;
        mPassword = null;
        mLoginType = loginType;
        startLoginRequest();
    }
}
