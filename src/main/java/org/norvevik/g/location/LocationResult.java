/*
 * Wraps a platform location result, as built in LocationCallback. getLocations casts it to the
 * class isHms() selects and returns that platform's Location list.
 */
package org.norvevik.g.location;

import android.location.Location;

import java.util.List;

import org.norvevik.g.utils.XObject;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public class LocationResult extends XObject {

  public LocationResult(Object instance) {
    super(instance);
  }

  public List<Location> getLocations() {
    return isHms() ? ((com.huawei.hms.location.LocationResult) getHInstance()).getLocations()
        : ((com.google.android.gms.location.LocationResult) getGInstance()).getLocations();
  }
}
