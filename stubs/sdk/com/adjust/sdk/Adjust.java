// Stand-in for the Adjust attribution SDK (com.adjust.sdk 4.x): accepts the calls and sends nothing.
package com.adjust.sdk;

import android.net.Uri;

public class Adjust {
    public static void onCreate(AdjustConfig config) {}

    public static void onResume() {}

    public static void onPause() {}

    public static void trackEvent(AdjustEvent event) {}

    public static void appWillOpenUrl(Uri url) {}

    public static AdjustAttribution getAttribution() { return null; }
}
