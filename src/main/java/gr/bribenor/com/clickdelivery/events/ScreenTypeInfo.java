/*
 * Wraps one screen type String set at construction; ScreenTypeTracker has the same shape.
 */
package gr.bribenor.com.clickdelivery.events;

public class ScreenTypeInfo {
    private String mScreenType;

    public ScreenTypeInfo(String screenType) {
        this.mScreenType = screenType;
    }

    public String getScreenType() {
        return this.mScreenType;
    }
}
