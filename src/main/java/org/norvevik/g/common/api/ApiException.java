/*
 * Wraps a platform ApiException so callers can read its status code without knowing the platform,
 * taking message and cause from it. isHms() is checked on each call. getStatusCode casts to the
 * matching Huawei or Google class, so a wrapped exception of another class throws
 * ClassCastException.
 */
package org.norvevik.g.common.api;

import org.norvevik.g.utils.XGettable;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

/**
 * A Google ApiException, or a Huawei one when isHms().
 */
public class ApiException extends Exception implements XGettable {
  private final Exception instance;

  public ApiException(Exception instance) {
    super(instance.getMessage(), instance);
    this.instance = instance;
  }

  @Override
  public Object getGInstance() {
    return isHms() ? null : instance;
  }

  @Override
  public Object getHInstance() {
    return isHms() ? instance : null;
  }

  public int getStatusCode() {
    return isHms() ? ((com.huawei.hms.common.ApiException) instance).getStatusCode()
        : ((com.google.android.gms.common.api.ApiException) instance).getStatusCode();
  }
}
