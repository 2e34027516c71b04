/*
 * Turns an ExtensionMap.OnCircleClickListener into the native circle-click listener for GMS or
 * HMS. XGettable listeners hand back their own stored instance, and all others are wrapped in a
 * new adapter.
 */
package org.norvevik.g.maps;

import com.huawei.hms.maps.HuaweiMap;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.XGettable;

public final class CircleClickListenerDefaults {

  public static com.google.android.gms.maps.GoogleMap.OnCircleClickListener $default$getGInstanceOnCircleClickListener(ExtensionMap.OnCircleClickListener listener) {
    // getGInstance's result is cast here without a compile-time check, so a mismatched result
    // fails at this line with ClassCastException.
    if(listener instanceof XGettable) {
      return (com.google.android.gms.maps.GoogleMap.OnCircleClickListener)((XGettable)listener).getGInstance();
    } else {
      return new ExtensionMap$OnCircleClickListener$1(listener);
    }
  }

  public static HuaweiMap.OnCircleClickListener $default$getHInstanceOnCircleClickListener(ExtensionMap.OnCircleClickListener listener) {
    if(listener instanceof XGettable) {
      return (HuaweiMap.OnCircleClickListener)((XGettable)listener).getHInstance();
    } else {
      return new ExtensionMap$OnCircleClickListener$2(listener);
    }
  }

  /**
   * Returns Object because the value can be either the GMS or the HMS listener type.
   */
  public static Object $default$getZInstanceOnCircleClickListener(ExtensionMap.OnCircleClickListener listener) {
    return GlobalEnvSetting.isHms()?listener.getHInstanceOnCircleClickListener():listener.getGInstanceOnCircleClickListener();
  }
}
