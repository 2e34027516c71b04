/*
 * Wraps one Screen value. Unlike ScreenTypeInfo and ScreenTypeTracker, it holds the Screen type
 * rather than a String.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.screens.Screen;

public class ScreenTypeHolder {
    private Screen mScreenType;

    public ScreenTypeHolder(Screen screenType) {
        this.mScreenType = screenType;
    }

    public Screen getScreenType() {
        return this.mScreenType;
    }
}
