/*
 * Returns the RESOLUTION_REQUIRED constant of the platform isHms() selects, chosen afresh on each
 * call, for comparison with ApiException.getStatusCode.
 */
package org.norvevik.g.common.api;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public final class CommonStatusCodes {

  public static int getRESOLUTION_REQUIRED() {
    return isHms() ? com.huawei.hms.common.api.CommonStatusCodes.RESOLUTION_REQUIRED
        : com.google.android.gms.common.api.CommonStatusCodes.RESOLUTION_REQUIRED;
  }
}
