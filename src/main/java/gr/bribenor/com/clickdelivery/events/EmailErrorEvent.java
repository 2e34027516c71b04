/*
 * Pairs an email string with an error message string; both are fixed at construction and read back
 * unchanged through getters.
 */
package gr.bribenor.com.clickdelivery.events;

public class EmailErrorEvent {
    private String mEmail;
    private String mErrorMessage;

    public EmailErrorEvent(String email, String errorMessage) {
        mEmail = email;
        mErrorMessage = errorMessage;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
