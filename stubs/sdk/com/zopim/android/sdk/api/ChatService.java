// Stand-in for the Zopim chat SDK (Zendesk chat v1) ChatService: a service that does nothing.
package com.zopim.android.sdk.api;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ChatService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
