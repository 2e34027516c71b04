/*
 * Wraps a library bounding box that is built by collecting points: builder() gives a Builder,
 * include adds each LatLng to the chosen library's builder, and build() wraps the box it returns.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.XObject;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public class LatLngBounds extends XObject {

  public LatLngBounds(Object instance) {
    super(instance);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder extends XObject {

    public Builder() {
      super(isHms() ? new com.huawei.hms.maps.model.LatLngBounds.Builder()
          : new com.google.android.gms.maps.model.LatLngBounds.Builder());
    }

    /**
     * Each point must come from the same isHms() setting as this Builder, as only that slot of the
     * LatLng is filled.
     */
    public Builder include(LatLng point) {
      if (isHms()) ((com.huawei.hms.maps.model.LatLngBounds.Builder) getHInstance()).include((com.huawei.hms.maps.model.LatLng) point.getHInstance());
      else ((com.google.android.gms.maps.model.LatLngBounds.Builder) getGInstance()).include((com.google.android.gms.maps.model.LatLng) point.getGInstance());
      return this;
    }

    /**
     * Each call builds from the points included so far and returns a new wrapper.
     */
    public LatLngBounds build() {
      return new LatLngBounds(isHms() ? ((com.huawei.hms.maps.model.LatLngBounds.Builder) getHInstance()).build()
          : ((com.google.android.gms.maps.model.LatLngBounds.Builder) getGInstance()).build());
    }
  }
}
