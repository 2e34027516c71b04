// Stand-in for the Huawei HMS Maps SDK (com.huawei.hms:maps, not served): LatLng, a position in degrees.
package com.huawei.hms.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
