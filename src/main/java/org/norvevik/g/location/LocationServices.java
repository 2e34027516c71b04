/*
 * Serves as the entry point for the location wrappers. Each factory asks the platform
 * LocationServices chosen by isHms() for its client and wraps it. The fused client needs only a
 * Context, while the settings client needs an Activity.
 */
package org.norvevik.g.location;

import android.app.Activity;
import android.content.Context;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public final class LocationServices {

  public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    return new FusedLocationProviderClient(isHms() ? com.huawei.hms.location.LocationServices.getFusedLocationProviderClient(context)
        : com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(context));
  }

  public static SettingsClient getSettingsClient(Activity activity) {
    return new SettingsClient(isHms() ? com.huawei.hms.location.LocationServices.getSettingsClient(activity)
        : com.google.android.gms.location.LocationServices.getSettingsClient(activity));
  }
}
