// Stand-in for the Adjust attribution SDK (com.adjust.sdk 4.x): accepts the calls and sends nothing; keeps the tokens of
// the events it was given, in order (trackedEventTokens), where the real SDK would queue them for sending.
package com.adjust.sdk;

import android.net.Uri;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {
    private static final List<String> TRACKED = new CopyOnWriteArrayList<>();

    public static void onCreate(AdjustConfig config) {}

    public static void onResume() {}

    public static void onPause() {}

    public static void trackEvent(AdjustEvent event) {
        TRACKED.add(event.eventToken);
    }

    public static void appWillOpenUrl(Uri url) {}

    public static AdjustAttribution getAttribution() { return null; }

    /** Stand-in only: the tokens of the events tracked so far. */
    public static List<String> trackedEventTokens() { return TRACKED; }
}
