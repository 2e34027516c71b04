/*
 * Builds camera updates for the map platform isHms() reports. Each factory unwraps its model
 * argument to the same platform's class and wraps the platform result in CameraUpdate. A model
 * object of the other platform fails its cast.
 */
package org.norvevik.g.maps;

import org.norvevik.g.maps.model.CameraPosition;
import org.norvevik.g.maps.model.LatLng;
import org.norvevik.g.maps.model.LatLngBounds;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public final class CameraUpdateFactory {

  /**
   * zoom is passed through unchanged, so it follows the platform's zoom scale.
   */
  public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
    return new CameraUpdate(isHms()
        ? com.huawei.hms.maps.CameraUpdateFactory.newLatLngZoom((com.huawei.hms.maps.model.LatLng) latLng.getHInstance(), zoom)
        : com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom((com.google.android.gms.maps.model.LatLng) latLng.getGInstance(), zoom));
  }

  /**
   * padding is passed through unchanged to the platform factory, in pixels.
   */
  public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
    return new CameraUpdate(isHms()
        ? com.huawei.hms.maps.CameraUpdateFactory.newLatLngBounds((com.huawei.hms.maps.model.LatLngBounds) bounds.getHInstance(), padding)
        : com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds((com.google.android.gms.maps.model.LatLngBounds) bounds.getGInstance(), padding));
  }

  /**
   * position must be this package's CameraPosition, unwrapped the same way as LatLng above.
   */
  public static CameraUpdate newCameraPosition(CameraPosition position) {
    return new CameraUpdate(isHms()
        ? com.huawei.hms.maps.CameraUpdateFactory.newCameraPosition((com.huawei.hms.maps.model.CameraPosition) position.getHInstance())
        : com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition((com.google.android.gms.maps.model.CameraPosition) position.getGInstance()));
  }
}
