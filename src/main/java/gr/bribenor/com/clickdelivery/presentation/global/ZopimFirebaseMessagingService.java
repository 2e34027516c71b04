/*
 * Receives Firebase push messages, parses them as chat pushes, and shows a high-priority
 * notification for chat messages that reopens the chat activity when tapped. Every parsed push is
 * then passed on to the chat SDK, whatever its type. A refreshed Firebase token is also handed to
 * the chat SDK as its push token.
 */
package gr.bribenor.com.clickdelivery.presentation.global;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.donesi.smart.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.api.ZopimChatApi;
import com.zopim.android.sdk.model.PushData;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

public class ZopimFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The builder and the channel must use the same id, or the notification is not shown on
     * Android 8.0 and later.
     */
    private static final String CHANNEL_ID = "zopim.notification.id";

    /**
     * A fixed id means each new chat notification replaces the one already shown instead of
     * stacking.
     */
    private static final int NOTIFICATION_ID = 1000;

    private NotificationChannel createNotificationChannel() {
        CharSequence name = getString(R.string.chat_notification_notification_channel);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
        channel.enableVibration(true);
        // Android reads this as off/on durations in milliseconds: wait 100, vibrate 200, wait 100,
        // vibrate 200.
        long[] vibrationPattern = new long[]{100, 200, 100, 200};
        channel.setVibrationPattern(vibrationPattern);
        return channel;
    }

    private void showNotification(final PushData pushData) {
        Intent notificationTapIntent = new Intent(this, ZopimChatActivity.class);
        notificationTapIntent.setAction("resume_chat_action");
        // Tapping opens ZopimChatActivity with the action "resume_chat_action".
        PendingIntent bWorkerIntent = PendingIntent.getActivity(this, 0, notificationTapIntent, 0);

        NotificationCompat.Builder rBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.my_launcher_foreground)
                        .setContentTitle(getText(R.string.chat_notification_title))
                        .setContentText(pushData.getMessage())
                        .setContentIntent(bWorkerIntent)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            // Channels exist only from API 26. Creating a channel with an id that already exists
            // does not add a second one, so calling this on every notification is harmless.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = createNotificationChannel();
                manager.createNotificationChannel(channel);
            }
            manager.notify(NOTIFICATION_ID, rBuilder.build());
        }
    }

    @Override
    public void onMessageReceived(final RemoteMessage message) {
        // A null message or null data map is ignored completely: no notification and nothing
        // forwarded.
        if (message != null && message.getData() != null) {
            PushData pushData = PushData.getChatNotification(message.getData());
            // Only MESSAGE pushes show a notification; other types are passed to the SDK silently.
            switch (pushData.getType()) {
                case MESSAGE:
                    showNotification(pushData);
                    break;
                default:
                    break;
            }
            // Runs after any notification is shown, for every parsed push type.
            ZopimChatApi.onMessageReceived(pushData);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Called after super so the chat SDK receives every new token.
        ZopimChat.setPushToken(token);
    }
}
