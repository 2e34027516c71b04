/*
 * Holds a single email string, set once and returned as given.
 */
package gr.bribenor.com.clickdelivery.events;

public class EmailEvent {
    private String mEmail;

    public EmailEvent(String email) {
        mEmail = email;
    }

    public String getEmail() {
        return mEmail;
    }
}
