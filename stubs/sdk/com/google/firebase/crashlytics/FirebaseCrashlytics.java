// Stand-in for Firebase Crashlytics: accepts the calls and reports nothing.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {}

    /**
     * Not stored here; Crashlytics persists it across launches.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {}

    public void setUserId(String identifier) {}

    public void setCustomKey(String key, String value) {}
}
