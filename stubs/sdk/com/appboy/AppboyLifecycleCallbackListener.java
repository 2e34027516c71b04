// Stand-in for the Appboy (Braze 8.x) AppboyLifecycleCallbackListener: follows no session.
package com.appboy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppboyLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks {
    public AppboyLifecycleCallbackListener(boolean registerInAppMessageManager, boolean clearInAppMessageManager) {}

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    /**
     * Empty here, while Braze registers its in-app message manager on resume when asked to.
     */
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
