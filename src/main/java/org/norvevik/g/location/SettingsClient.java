/*
 * Checks location settings through the wrapped platform settings client. The request is unwrapped
 * for the platform isHms() reports. LocationSettingsResponse::new is passed to Task as the
 * constructor that wraps the platform response.
 */
package org.norvevik.g.location;

import org.norvevik.g.tasks.Task;
import org.norvevik.g.utils.XObject;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public class SettingsClient extends XObject {

  public SettingsClient(Object instance) {
    super(instance);
  }

  public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
    return new Task<>(isHms()
        ? ((com.huawei.hms.location.SettingsClient) getHInstance()).checkLocationSettings((com.huawei.hms.location.LocationSettingsRequest) request.getHInstance())
        : ((com.google.android.gms.location.SettingsClient) getGInstance()).checkLocationSettings((com.google.android.gms.location.LocationSettingsRequest) request.getGInstance()),
        LocationSettingsResponse::new);
  }
}
