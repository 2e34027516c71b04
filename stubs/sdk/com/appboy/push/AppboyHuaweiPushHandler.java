// Stand-in for the Appboy (Braze 8.x) AppboyHuaweiPushHandler: shows a Braze push that HMS delivered.
package com.appboy.push;

import android.content.Context;

import java.util.Map;

public class AppboyHuaweiPushHandler {
    public static boolean handleHmsRemoteMessageData(Context context, Map<String, String> data) {
        return AppboyNotificationUtils.handleAppboyPush(context, data);
    }
}
