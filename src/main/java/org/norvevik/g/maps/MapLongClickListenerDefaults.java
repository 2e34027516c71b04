/*
 * Maps an ExtensionMap.OnMapLongClickListener to the map long-click listener for GMS or HMS.
 * XGettable listeners return their own stored native object, and others are wrapped in an adapter
 * built on each call. The Z helper picks the platform from GlobalEnvSetting.isHms().
 */
package org.norvevik.g.maps;

import com.huawei.hms.maps.HuaweiMap;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.XGettable;

public final class MapLongClickListenerDefaults {

  public static com.google.android.gms.maps.GoogleMap.OnMapLongClickListener $default$getGInstanceOnMapLongClickListener(ExtensionMap.OnMapLongClickListener listener) {
    if(listener instanceof XGettable) {
      return (com.google.android.gms.maps.GoogleMap.OnMapLongClickListener)((XGettable)listener).getGInstance();
    } else {
      return new ExtensionMap$OnMapLongClickListener$1(listener);
    }
  }

  public static HuaweiMap.OnMapLongClickListener $default$getHInstanceOnMapLongClickListener(ExtensionMap.OnMapLongClickListener listener) {
    if(listener instanceof XGettable) {
      return (HuaweiMap.OnMapLongClickListener)((XGettable)listener).getHInstance();
    } else {
      // Non-XGettable listeners get the second adapter class, and a new one on every call.
      return new ExtensionMap$OnMapLongClickListener$2(listener);
    }
  }

  public static Object $default$getZInstanceOnMapLongClickListener(ExtensionMap.OnMapLongClickListener listener) {
    // Returns Object because either platform type may come back.
    return GlobalEnvSetting.isHms()?listener.getHInstanceOnMapLongClickListener():listener.getGInstanceOnMapLongClickListener();
  }
}
