/*
 * Hands each received broadcast intent, unchanged, to two referrer receivers in turn: first a new
 * Adjust SDK receiver, then a new Google Tag Manager receiver.
 */
package gr.bribenor.com.clickdelivery.data.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.AdjustReferrerReceiver;
import com.google.android.gms.tagmanager.InstallReferrerReceiver;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // send to adjust
        new AdjustReferrerReceiver().onReceive(context, intent);
        // send to tag manager
        new InstallReferrerReceiver().onReceive(context, intent);
    }
}
