// Stand-in for the Huawei HMS Maps SDK (com.huawei.hms:maps, not served): LatLngBounds and its Builder, holding nothing.
package com.huawei.hms.maps.model;

public class LatLngBounds {

    public static final class Builder {
        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
