/*
 * Wraps a map marker from either library, forwarding position and icon changes to the library
 * marker that isHms() selects.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.XObject;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public class Marker extends XObject {

  public Marker(Object instance) {
    super(instance);
  }

  private com.google.android.gms.maps.model.Marker g() {
    return (com.google.android.gms.maps.model.Marker) getGInstance();
  }

  private com.huawei.hms.maps.model.Marker h() {
    return (com.huawei.hms.maps.model.Marker) getHInstance();
  }

  /**
   * Returns a new LatLng wrapper on each call, around the library's own position object.
   */
  public LatLng getPosition() {
    return new LatLng(isHms() ? h().getPosition() : g().getPosition());
  }

  public void setPosition(LatLng position) {
    if (isHms()) h().setPosition((com.huawei.hms.maps.model.LatLng) position.getHInstance());
    else g().setPosition((com.google.android.gms.maps.model.LatLng) position.getGInstance());
  }

  /**
   * The descriptor must come from BitmapDescriptorFactory under the same setting, or the cast
   * reads an empty slot.
   */
  public void setIcon(BitmapDescriptor icon) {
    if (isHms()) h().setIcon((com.huawei.hms.maps.model.BitmapDescriptor) icon.getHInstance());
    else g().setIcon((com.google.android.gms.maps.model.BitmapDescriptor) icon.getGInstance());
  }
}
