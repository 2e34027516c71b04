/*
 * Wraps the map's UI settings from either library and routes each getter and setter to Google Play
 * services or Huawei HMS by checking isHms() on every call.
 */
package org.norvevik.g.maps;

import org.norvevik.g.utils.XObject;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public class UiSettings extends XObject {

  public UiSettings(Object instance) {
    super(instance);
  }

  /**
   * Valid only while isHms() is false; otherwise XObject left this slot null.
   */
  private com.google.android.gms.maps.UiSettings g() {
    return (com.google.android.gms.maps.UiSettings) getGInstance();
  }

  /**
   * The Huawei counterpart, non-null only while isHms() is true.
   */
  private com.huawei.hms.maps.UiSettings h() {
    return (com.huawei.hms.maps.UiSettings) getHInstance();
  }

  public boolean isZoomControlsEnabled() {
    return isHms() ? h().isZoomControlsEnabled() : g().isZoomControlsEnabled();
  }

  public void setZoomControlsEnabled(boolean enabled) {
    if (isHms()) h().setZoomControlsEnabled(enabled);
    else g().setZoomControlsEnabled(enabled);
  }

  public boolean isMyLocationButtonEnabled() {
    return isHms() ? h().isMyLocationButtonEnabled() : g().isMyLocationButtonEnabled();
  }

  public void setMyLocationButtonEnabled(boolean enabled) {
    if (isHms()) h().setMyLocationButtonEnabled(enabled);
    else g().setMyLocationButtonEnabled(enabled);
  }

  /**
   * Passes one flag that the library applies to all gestures at once; there is no matching getter
   * here.
   */
  public void setAllGesturesEnabled(boolean enabled) {
    if (isHms()) h().setAllGesturesEnabled(enabled);
    else g().setAllGesturesEnabled(enabled);
  }
}
