/*
 * Maps each way a dismissible item can be dismissed to the lowercase text that its toString
 * returns.
 */
package gr.bribenor.com.clickdelivery.auth;

public enum DismissReason {

    AUTO_FLOW("autoFlow"),
    AUTO_EXPIRED("autoExpired"),
    CLICK("click"),
    DRAG("drag");

    private final String mText;

    DismissReason(String text) {
        mText = text;
    }

    @Override
    public String toString() {
        return mText;
    }
}
