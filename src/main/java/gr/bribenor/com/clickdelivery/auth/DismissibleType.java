/*
 * Names the two kinds of dismissal, and toString returns the stored text instead of the constant's
 * name.
 */
package gr.bribenor.com.clickdelivery.auth;

public enum DismissibleType {

    USER_DISMISSIBLE("user_dismissable"),
    AUTO_DISMISSIBLE("auto_dismissable");

    private final String mText;

    DismissibleType(String text) {
        mText = text;
    }

    @Override
    public String toString() {
        return mText;
    }
}
