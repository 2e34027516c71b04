/*
 * Creates an empty polyline options object in the library isHms() selects; no setters are offered
 * here.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.XObject;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public class PolylineOptions extends XObject {

  public PolylineOptions() {
    super(isHms() ? new com.huawei.hms.maps.model.PolylineOptions() : new com.google.android.gms.maps.model.PolylineOptions());
  }
}
