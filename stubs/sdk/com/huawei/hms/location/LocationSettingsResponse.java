// Stand-in for the Huawei HMS Location SDK (com.huawei.hms:location, not served): LocationSettingsResponse, with nothing of its own.
package com.huawei.hms.location;

public class LocationSettingsResponse {
}
