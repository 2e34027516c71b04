// Stand-in for the Huawei HMS Location SDK (com.huawei.hms:location, not served): LocationCallback.
package com.huawei.hms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
