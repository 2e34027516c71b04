package org.norvevik.g.utils;

/**
 * Base of the wrappers: holds the Google object, or the Huawei one when isHms().
 */
public class XObject implements XGettable {
  private final Object gInstance;
  private final Object hInstance;

  public XObject(Object instance) {
    gInstance = GlobalEnvSetting.isHms() ? null : instance;
    hInstance = GlobalEnvSetting.isHms() ? instance : null;
  }

  @Override
  public Object getGInstance() {
    return gInstance;
  }

  @Override
  public Object getHInstance() {
    return hInstance;
  }
}
