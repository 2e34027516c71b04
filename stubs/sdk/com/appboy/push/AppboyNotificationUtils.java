// Stand-in for the Appboy (Braze 8.x) AppboyNotificationUtils: shows a Braze push (data keys "_ab", "t" title,
// "a" text, "uri" deep link) as a notification whose tap opens the deep link in the app, or the app without one.
package com.appboy.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Map;

public class AppboyNotificationUtils {
    static final String CHANNEL_ID = "com_appboy_default_notification_channel";

    public static boolean isAppboyPushMessage(Map<String, String> data) {
        return data != null && "true".equals(data.get("_ab"));
    }

    /** Returns false for a push that is not Braze's. */
    public static boolean handleAppboyPush(Context context, Map<String, String> data) {
        if (!isAppboyPushMessage(data)) return false;
        String uri = data.get("uri");
        Intent open = uri != null && !uri.isEmpty()
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(context.getPackageName())
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int id = data.hashCode();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Braze", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(data.get("t"))
                .setContentText(data.get("a"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        manager.notify(id, notification);
        return true;
    }
}
