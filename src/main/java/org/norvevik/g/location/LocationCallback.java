package org.norvevik.g.location;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

/**
 * Subclassed by the app; results from the Google or Huawei callback held here reach
 * onLocationResult wrapped.
 */
public class LocationCallback {
  final Object instance = isHms()
      ? new com.huawei.hms.location.LocationCallback() {
        @Override
        public void onLocationResult(com.huawei.hms.location.LocationResult result) {
          LocationCallback.this.onLocationResult(new LocationResult(result));
        }
      }
      : new com.google.android.gms.location.LocationCallback() {
        @Override
        public void onLocationResult(com.google.android.gms.location.LocationResult result) {
          LocationCallback.this.onLocationResult(new LocationResult(result));
        }
      };

  public void onLocationResult(LocationResult result) {
  }
}
