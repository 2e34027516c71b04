// Stand-in for Huawei account kit (hwid) HuaweiIdAuthService: the sign-in screen closes at once as cancelled.
package com.huawei.hms.support.hwid.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.activity.BridgeActivity;

public class HuaweiIdAuthService {
    private final Context context;

    public HuaweiIdAuthService(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, BridgeActivity.class);
    }

    public void signOut() {}

    public void cancelAuthorization() {}
}
