// Stand-in for the Huawei HMS Maps SDK (com.huawei.hms:maps, not served): Marker, keeping its position.
package com.huawei.hms.maps.model;

public class Marker {
    private LatLng position;

    public Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
    }
}
