// Stand-in for the Huawei HMS Location SDK (com.huawei.hms:location, not served): LocationRequest.
package com.huawei.hms.location;

public class LocationRequest {
    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
