// Stand-in for the Appboy (Braze 8.x) AppboyFirebaseMessagingService: shows a Braze push that FCM delivered.
package com.appboy;

import android.content.Context;

import com.appboy.push.AppboyNotificationUtils;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class AppboyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        handleBrazeRemoteMessage(this, message);
    }

    public static boolean handleBrazeRemoteMessage(Context context, RemoteMessage message) {
        return message != null && AppboyNotificationUtils.handleAppboyPush(context, message.getData());
    }
}
