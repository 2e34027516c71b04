// Stand-in for the Huawei HMS Maps SDK (com.huawei.hms:maps, not served): MarkerOptions, keeping the position.
package com.huawei.hms.maps.model;

public class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
