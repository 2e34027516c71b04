/*
 * A dash of the given length in a line pattern, made with the library isHms() selects.
 */
package org.norvevik.g.maps.model;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public class Dash extends PatternItem {

  public Dash(float length) {
    super(isHms() ? new com.huawei.hms.maps.model.Dash(length) : new com.google.android.gms.maps.model.Dash(length));
  }
}
