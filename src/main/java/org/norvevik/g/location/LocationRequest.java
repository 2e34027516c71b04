/*
 * Creates a platform location request at construction and forwards setPriority to it. setPriority
 * returns this for chaining and passes the int unchanged, so the value must suit the active
 * platform.
 */
package org.norvevik.g.location;

import org.norvevik.g.utils.XObject;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public class LocationRequest extends XObject {

  public LocationRequest() {
    super(isHms() ? com.huawei.hms.location.LocationRequest.create() : com.google.android.gms.location.LocationRequest.create());
  }

  public LocationRequest setPriority(int priority) {
    if (isHms()) ((com.huawei.hms.location.LocationRequest) getHInstance()).setPriority(priority);
    else ((com.google.android.gms.location.LocationRequest) getGInstance()).setPriority(priority);
    return this;
  }
}
