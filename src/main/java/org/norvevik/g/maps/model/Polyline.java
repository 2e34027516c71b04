/*
 * Wraps a drawn polyline from either library; remove() takes it off the map through the library
 * isHms() selects.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.XObject;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public class Polyline extends XObject {

  public Polyline(Object instance) {
    super(instance);
  }

  public void remove() {
    if (isHms()) ((com.huawei.hms.maps.model.Polyline) getHInstance()).remove();
    else ((com.google.android.gms.maps.model.Polyline) getGInstance()).remove();
  }
}
