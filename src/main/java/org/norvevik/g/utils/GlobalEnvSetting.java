package org.norvevik.g.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Chooses, once for the whole app, whether this layer uses Google Play services or Huawei HMS.
 */
public final class GlobalEnvSetting {
  private static boolean hms;

  /**
   * Huawei is used where HMS Core is installed and Google Play services is not; where both are,
   * preferHms decides (null: Google).
   */
  public static void init(Context context, Boolean preferHms) {
    boolean google = isInstalled(context, "com.google.android.gms");
    hms = isInstalled(context, "com.huawei.hwid") && (!google || Boolean.TRUE.equals(preferHms));
  }

  public static boolean isHms() {
    return hms;
  }

  private static boolean isInstalled(Context context, String packageName) {
    try {
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
}
