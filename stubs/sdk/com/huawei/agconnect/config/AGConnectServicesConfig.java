// Stand-in for Huawei AGConnect core AGConnectServicesConfig: reads no agconnect-services.json; every key is unset.
package com.huawei.agconnect.config;

import android.content.Context;

public class AGConnectServicesConfig {
    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig();
    }

    public String getString(String path) {
        return null;
    }
}
