// Stand-in for the Huawei HMS Location SDK (com.huawei.hms:location, not served): SettingsClient; with no location service here, its task never completes.
package com.huawei.hms.location;

import com.huawei.hmf.tasks.Task;

public class SettingsClient {
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        return new Task<>();
    }
}
