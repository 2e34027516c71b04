/*
 * Wraps one screen type String set at construction. It has the same shape as ScreenTypeInfo and is
 * told apart only by its class.
 */
package gr.bribenor.com.clickdelivery.events;

public class ScreenTypeTracker {
    private String mScreenType;

    public ScreenTypeTracker(String screenType) {
        this.mScreenType = screenType;
    }

    public String getScreenType() {
        return this.mScreenType;
    }
}
