/*
 * Holds the platform response that SettingsClient's settings check produces.
 */
package org.norvevik.g.location;

import org.norvevik.g.utils.XObject;

public class LocationSettingsResponse extends XObject {

  public LocationSettingsResponse(Object instance) {
    super(instance);
  }
}
