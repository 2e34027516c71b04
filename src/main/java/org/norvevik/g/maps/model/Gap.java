/*
 * A gap of the given length in a line pattern, made with the library isHms() selects.
 */
package org.norvevik.g.maps.model;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public class Gap extends PatternItem {

  public Gap(float length) {
    super(isHms() ? new com.huawei.hms.maps.model.Gap(length) : new com.google.android.gms.maps.model.Gap(length));
  }
}
