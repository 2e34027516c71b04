/*
 * Pairs a login error message with the LoginType it applies to, so one event argument reports
 * both; the values are set only by the constructor.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.auth.LoginType;

public class ErrorLoginArgs {

    private String mErrorMessage;

    private LoginType mLoginType;

    public ErrorLoginArgs(String errorMessage, LoginType loginType) {
        mErrorMessage = errorMessage;
        mLoginType = loginType;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public LoginType getLoginType() {
        return mLoginType;
    }
}
