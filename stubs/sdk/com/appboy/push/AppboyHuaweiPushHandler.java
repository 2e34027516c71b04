// Stand-in for the Appboy (Braze 8.x) AppboyHuaweiPushHandler: handles no push.
package com.appboy.push;

import android.content.Context;

import java.util.Map;

public class AppboyHuaweiPushHandler {
    public static boolean handleHmsRemoteMessageData(Context context, Map<String, String> data) {
        return false;
    }
}
