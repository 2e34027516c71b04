// Stand-in for the Adjust attribution SDK (com.adjust.sdk 4.x) AdjustConfig.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public AdjustConfig(Context context, String appToken, String environment) {}

    public void setSendInBackground(boolean sendInBackground) {}

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {}
}
