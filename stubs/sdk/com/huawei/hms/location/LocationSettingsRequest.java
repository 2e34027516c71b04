// Stand-in for the Huawei HMS Location SDK (com.huawei.hms:location, not served): LocationSettingsRequest and its Builder.
package com.huawei.hms.location;

public class LocationSettingsRequest {

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
