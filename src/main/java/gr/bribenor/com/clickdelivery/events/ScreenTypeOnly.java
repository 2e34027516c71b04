/*
 * Subclass of ScreenTypeHolder2 that adds nothing, and its getScreenType override only delegates
 * to the parent's.
 */
package gr.bribenor.com.clickdelivery.events;

public class ScreenTypeOnly extends ScreenTypeHolder2{
    public ScreenTypeOnly(String screenType) {
        super(screenType);
    }

    @Override
    public String getScreenType() {
        return super.getScreenType();
    }
}
