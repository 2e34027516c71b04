/*
 * Holds a screen type string, which ScreenMessageData and ScreenTypeOnly extend.
 */
package gr.bribenor.com.clickdelivery.events;

public class ScreenTypeHolder2 {

    /**
     * The field is package-private so that subclasses in this package can read it directly.
     */
    String mScreenType;

    public ScreenTypeHolder2(String screenType) {
        mScreenType = screenType;
    }

    public String getScreenType() {
        return mScreenType;
    }
}
