/*
 * Wraps a library camera position, and builds one through a nested Builder that forwards target
 * and zoom to the selected library's builder before build() wraps its result.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.XObject;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public class CameraPosition extends XObject {

  public CameraPosition(Object instance) {
    super(instance);
  }

  public static final class Builder extends XObject {

    /**
     * The library builder is chosen once here by isHms(); later calls on this Builder assume the
     * setting has not changed.
     */
    public Builder() {
      super(isHms() ? new com.huawei.hms.maps.model.CameraPosition.Builder()
          : new com.google.android.gms.maps.model.CameraPosition.Builder());
    }

    private com.google.android.gms.maps.model.CameraPosition.Builder g() {
      return (com.google.android.gms.maps.model.CameraPosition.Builder) getGInstance();
    }

    private com.huawei.hms.maps.model.CameraPosition.Builder h() {
      return (com.huawei.hms.maps.model.CameraPosition.Builder) getHInstance();
    }

    /**
     * The LatLng must be made under the same setting, since only its matching slot is filled.
     */
    public Builder target(LatLng location) {
      if (isHms()) h().target((com.huawei.hms.maps.model.LatLng) location.getHInstance());
      else g().target((com.google.android.gms.maps.model.LatLng) location.getGInstance());
      return this;
    }

    public Builder zoom(float zoom) {
      if (isHms()) h().zoom(zoom);
      else g().zoom(zoom);
      return this;
    }

    public CameraPosition build() {
      return new CameraPosition(isHms() ? h().build() : g().build());
    }
  }
}
