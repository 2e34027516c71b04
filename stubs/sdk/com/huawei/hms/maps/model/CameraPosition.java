// Stand-in for the Huawei HMS Maps SDK (com.huawei.hms:maps, not served): CameraPosition and its Builder, holding nothing.
package com.huawei.hms.maps.model;

public class CameraPosition {

    public static final class Builder {
        public Builder target(LatLng location) {
            return this;
        }

        public Builder zoom(float zoom) {
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition();
        }
    }
}
