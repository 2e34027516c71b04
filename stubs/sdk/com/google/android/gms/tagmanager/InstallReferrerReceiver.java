// Stand-in for Google Tag Manager (play-services-tagmanager) InstallReferrerReceiver: ignores the install referrer.
package com.google.android.gms.tagmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {}
}
