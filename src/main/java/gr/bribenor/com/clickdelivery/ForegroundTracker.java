/*
 * Watches activity lifecycle callbacks to post an EmptyArgs event when the app comes to the
 * foreground, and to stop the chat services shortly after the last activity stops. The foreground
 * state is debounced: a pause schedules a check 500 ms later, and that check only clears
 * mForeground if no resume has happened since. A separate count of started activities schedules
 * the chat-service stop when it reaches zero. The stop is cancelled if any activity starts within
 * 1000 ms. Both handlers are created lazily on the thread that delivers the callbacks.
 */
package gr.bribenor.com.clickdelivery;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.zopim.android.sdk.api.ChatService;
import com.zopim.android.sdk.widget.ChatWidgetService;

import gr.bribenor.com.clickdelivery.events.EmptyArgs;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * The delay before checking whether the app is running in the foreground or not.
     */
    public static final long CHECK_DELAY = 500;

    private static final long STOP_CHAT_SERVICE_DELAY = 1000;

    /**
     * mPaused starts true and mForeground false, so the first resume counts as coming to the
     * foreground.
     */
    private boolean mForeground = false, mPaused = true;
    private int mActivitiesStarted = 0;

    private Handler mHandler;

    private Handler mStopChatServiceHanlder;

    private final Runnable mStopChatServiceRunnable;

    private boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Compares class names against every running service the system reports.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public ForegroundTracker(Application app) {
        // Built once, so that removeCallbacks can cancel this same instance.
        mStopChatServiceRunnable = () -> {
            if (isServiceRunning(app, ChatService.class))
                app.stopService(new Intent(app, ChatService.class));

            if (isServiceRunning(app, ChatWidgetService.class))
                app.stopService(new Intent(app, ChatWidgetService.class));
        };
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mPaused = true;

        if (mHandler == null)
            mHandler = new Handler();
        // Example: A pauses at t and B resumes at t+100 ms, which sets mPaused to false, so the
        // check at t+500 ms leaves mForeground true.
        mHandler.postDelayed(() -> {
            if (mForeground && mPaused) {
                mForeground = false;
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mPaused = false;
        final boolean wasBackground = !mForeground;
        mForeground = true;

        // Posts only on a background-to-foreground transition, not on every resume.
        if (wasBackground) {
            // The app went to foreground
            org.greenrobot.eventbus.EventBus.getDefault().post(new EmptyArgs());
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mActivitiesStarted++;

        // An activity starting within the delay cancels the pending chat-service stop.
        if (mStopChatServiceHanlder != null)
            mStopChatServiceHanlder.removeCallbacks(mStopChatServiceRunnable);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --mActivitiesStarted;
        // Switching from A to B starts B before A stops, so the count goes 1, 2, 1 and never
        // reaches zero.
        if (mActivitiesStarted == 0) {
            if (mStopChatServiceHanlder != null) {
                // Clears any earlier pending stop, so only one is scheduled.
                mStopChatServiceHanlder.removeCallbacks(mStopChatServiceRunnable);
            } else {
                mStopChatServiceHanlder = new Handler();
            }

            mStopChatServiceHanlder.postDelayed(mStopChatServiceRunnable, STOP_CHAT_SERVICE_DELAY);
        }
    }
}
