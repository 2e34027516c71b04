/*
 * Pairs a Screen with a RateUsDialogFragment.RateUsAnswer, taking the screen first. Unlike the
 * String screen types elsewhere in this package, the screen here is the Screen type.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.screens.Screen;
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.RateUsDialogFragment;

public class ScreenAnswerInfo {
    private RateUsDialogFragment.RateUsAnswer mAnswer;
    private Screen mScreenType;

    public ScreenAnswerInfo(Screen screenType, RateUsDialogFragment.RateUsAnswer answer) {
        this.mScreenType = screenType;
        this.mAnswer = answer;
    }

    public RateUsDialogFragment.RateUsAnswer getAnswer() {
        return this.mAnswer;
    }

    public Screen getScreenType() {
        return this.mScreenType;
    }
}
