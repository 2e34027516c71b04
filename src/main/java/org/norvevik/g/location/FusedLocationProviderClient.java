/*
 * Forwards location update requests to the Google or Huawei client it wraps, chosen by isHms() on
 * each call. The request is unwrapped to its platform object. The callback is unwrapped through
 * its package-private instance field, which LocationCallback builds for the same platform. The
 * platform task is wrapped in a Task with result -> null as the second argument, matching the Void
 * result.
 */
package org.norvevik.g.location;

import android.os.Looper;

import org.norvevik.g.tasks.Task;
import org.norvevik.g.utils.XObject;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public class FusedLocationProviderClient extends XObject {

  public FusedLocationProviderClient(Object instance) {
    super(instance);
  }

  public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
    return new Task<>(isHms()
        ? ((com.huawei.hms.location.FusedLocationProviderClient) getHInstance()).requestLocationUpdates(
            (com.huawei.hms.location.LocationRequest) request.getHInstance(), (com.huawei.hms.location.LocationCallback) callback.instance, looper)
        : ((com.google.android.gms.location.FusedLocationProviderClient) getGInstance()).requestLocationUpdates(
            (com.google.android.gms.location.LocationRequest) request.getGInstance(), (com.google.android.gms.location.LocationCallback) callback.instance, looper),
        result -> null);
  }

  /**
   * Pass the same LocationCallback that was given to requestLocationUpdates, since its inner
   * instance is the object the platform client registered.
   */
  public Task<Void> removeLocationUpdates(LocationCallback callback) {
    return new Task<>(isHms()
        ? ((com.huawei.hms.location.FusedLocationProviderClient) getHInstance()).removeLocationUpdates(
            (com.huawei.hms.location.LocationCallback) callback.instance)
        : ((com.google.android.gms.location.FusedLocationProviderClient) getGInstance()).removeLocationUpdates(
            (com.google.android.gms.location.LocationCallback) callback.instance),
        result -> null);
  }
}
