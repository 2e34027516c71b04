// Stand-in for the Zopim chat SDK (Zendesk chat v1) ZopimChatApi: ignores chat pushes.
package com.zopim.android.sdk.api;

import com.zopim.android.sdk.model.PushData;

public class ZopimChatApi {
    public static void onMessageReceived(PushData pushData) {}
}
