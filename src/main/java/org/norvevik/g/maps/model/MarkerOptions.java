/*
 * Collects marker settings in the selected library's MarkerOptions; position and icon forward
 * their wrapped arguments to it and return this for chaining.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.XObject;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public class MarkerOptions extends XObject {

  /**
   * The library options object is picked once, at construction.
   */
  public MarkerOptions() {
    super(isHms() ? new com.huawei.hms.maps.model.MarkerOptions() : new com.google.android.gms.maps.model.MarkerOptions());
  }

  /**
   * Reads the LatLng's slot for the current setting, so the LatLng must have been made under that
   * same setting.
   */
  public MarkerOptions position(LatLng position) {
    if (isHms()) ((com.huawei.hms.maps.model.MarkerOptions) getHInstance()).position((com.huawei.hms.maps.model.LatLng) position.getHInstance());
    else ((com.google.android.gms.maps.model.MarkerOptions) getGInstance()).position((com.google.android.gms.maps.model.LatLng) position.getGInstance());
    return this;
  }

  public MarkerOptions icon(BitmapDescriptor icon) {
    if (isHms()) ((com.huawei.hms.maps.model.MarkerOptions) getHInstance()).icon((com.huawei.hms.maps.model.BitmapDescriptor) icon.getHInstance());
    else ((com.google.android.gms.maps.model.MarkerOptions) getGInstance()).icon((com.google.android.gms.maps.model.BitmapDescriptor) icon.getGInstance());
    return this;
  }
}
