/*
 * A latitude and longitude pair backed by the selected library's LatLng, either wrapped as given
 * or created from two doubles.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.XObject;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public class LatLng extends XObject {

  /**
   * Wraps an existing library LatLng, such as the one Marker.getPosition hands in.
   */
  public LatLng(Object instance) {
    super(instance);
  }

  public LatLng(double latitude, double longitude) {
    super(isHms() ? new com.huawei.hms.maps.model.LatLng(latitude, longitude)
        : new com.google.android.gms.maps.model.LatLng(latitude, longitude));
  }

  /**
   * Reads the public field of the library object; which object is read depends on isHms() at the
   * time of the call.
   */
  public double getLatitude() {
    return isHms() ? ((com.huawei.hms.maps.model.LatLng) getHInstance()).latitude
        : ((com.google.android.gms.maps.model.LatLng) getGInstance()).latitude;
  }

  public double getLongitude() {
    return isHms() ? ((com.huawei.hms.maps.model.LatLng) getHInstance()).longitude
        : ((com.google.android.gms.maps.model.LatLng) getGInstance()).longitude;
  }
}
