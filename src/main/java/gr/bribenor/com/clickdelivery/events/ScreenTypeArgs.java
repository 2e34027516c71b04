/*
 * Wraps one screen type string in a private field, with a getter and no setter.
 */
package gr.bribenor.com.clickdelivery.events;

public class ScreenTypeArgs {

    private String mScreenType;

    public ScreenTypeArgs(String screenType) {
        mScreenType = screenType;
    }

    public String getScreenType() {
        return mScreenType;
    }
}
