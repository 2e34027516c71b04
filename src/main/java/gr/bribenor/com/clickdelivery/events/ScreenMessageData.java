/*
 * Adds a message string to the screen type inherited from ScreenTypeHolder2.
 */
package gr.bribenor.com.clickdelivery.events;

public class ScreenMessageData extends ScreenTypeHolder2 {

    private String mMessage;

    public ScreenMessageData(String screenType, String message) {
        super(screenType);
        // A null message becomes the empty string, so getMessage never returns null.
        mMessage = message == null ? "" : message;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String getScreenType() {
        // This reads the package-private parent field directly, giving the same result as the
        // parent getter.
        return mScreenType;
    }
}
