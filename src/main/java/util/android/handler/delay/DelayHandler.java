package util.android.handler.delay;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs posted actions on the main thread, after the delay they are posted with.
 */
public class DelayHandler extends Handler {

    public DelayHandler() {
        super(Looper.getMainLooper());
    }
}
