/*
 * Wraps a platform location settings request, built through the nested Builder, which creates a
 * platform builder when constructed. addLocationRequest unwraps each LocationRequest and returns
 * this for chaining. build wraps the platform build result. The builder and every added request
 * must belong to the platform isHms() reports, since each step casts to it.
 */
package org.norvevik.g.location;

import org.norvevik.g.utils.XObject;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public class LocationSettingsRequest extends XObject {

  public LocationSettingsRequest(Object instance) {
    super(instance);
  }

  public static final class Builder extends XObject {

    public Builder() {
      super(isHms() ? new com.huawei.hms.location.LocationSettingsRequest.Builder()
          : new com.google.android.gms.location.LocationSettingsRequest.Builder());
    }

    public Builder addLocationRequest(LocationRequest request) {
      if (isHms()) ((com.huawei.hms.location.LocationSettingsRequest.Builder) getHInstance()).addLocationRequest((com.huawei.hms.location.LocationRequest) request.getHInstance());
      else ((com.google.android.gms.location.LocationSettingsRequest.Builder) getGInstance()).addLocationRequest((com.google.android.gms.location.LocationRequest) request.getGInstance());
      return this;
    }

    public LocationSettingsRequest build() {
      return new LocationSettingsRequest(isHms() ? ((com.huawei.hms.location.LocationSettingsRequest.Builder) getHInstance()).build()
          : ((com.google.android.gms.location.LocationSettingsRequest.Builder) getGInstance()).build());
    }
  }
}
