/*
 * Subclasses put their click work in onSingleClick; onClick runs it only while the flag is set,
 * clears the flag first, and posts a delayed task that sets it again.
 */
package gr.bribenor.com.clickdelivery.presentation.views;

import android.view.View;

import util.android.handler.delay.DelayHandler;

// Ignores further clicks until CLICK_DELAY_MS has passed since the last accepted one.
public abstract class DebouncedClickListener implements View.OnClickListener {
    private static final long CLICK_DELAY_MS = 550;

    private DelayHandler mHandler;
    private boolean mIsClickable = true;

    protected abstract void onSingleClick(View view);

    private DelayHandler getHandler() {
        if (mHandler == null) {
            mHandler = new DelayHandler();
        }
        return mHandler;
    }

    @Override
    public void onClick(View view) {
        if (mIsClickable) {
            mIsClickable = false;

            // Example: clicks at 0 ms and 300 ms run onSingleClick once, and a click at 600 ms
            // runs it again.
            getHandler().postDelayed(() -> {
                mIsClickable = true;
                mHandler.removeCallbacks(null);
            }, CLICK_DELAY_MS);

            onSingleClick(view);
        }
    }
}
