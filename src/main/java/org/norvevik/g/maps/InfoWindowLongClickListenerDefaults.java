/*
 * Converts an ExtensionMap.OnInfoWindowLongClickListener into the GMS or HMS info-window
 * long-click listener. When the listener implements XGettable, its stored native object is
 * returned. Otherwise a new adapter wraps it, using the first adapter class for GMS and the second
 * for HMS. The Z helper picks between the two at run time.
 */
package org.norvevik.g.maps;

import com.huawei.hms.maps.HuaweiMap;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.XGettable;

public final class InfoWindowLongClickListenerDefaults {

  public static com.google.android.gms.maps.GoogleMap.OnInfoWindowLongClickListener $default$getGInstanceOnInfoWindowLongClickListener(ExtensionMap.OnInfoWindowLongClickListener listener) {
    if(listener instanceof XGettable) {
      return (com.google.android.gms.maps.GoogleMap.OnInfoWindowLongClickListener)((XGettable)listener).getGInstance();
    } else {
      return new ExtensionMap$OnInfoWindowLongClickListener$1(listener);
    }
  }

  public static HuaweiMap.OnInfoWindowLongClickListener $default$getHInstanceOnInfoWindowLongClickListener(ExtensionMap.OnInfoWindowLongClickListener listener) {
    if(listener instanceof XGettable) {
      return (HuaweiMap.OnInfoWindowLongClickListener)((XGettable)listener).getHInstance();
    } else {
      // Each call creates a distinct adapter object, so two calls on the same listener give two
      // different objects.
      return new ExtensionMap$OnInfoWindowLongClickListener$2(listener);
    }
  }

  public static Object $default$getZInstanceOnInfoWindowLongClickListener(ExtensionMap.OnInfoWindowLongClickListener listener) {
    // Calls the listener's own getters, so its implementations of them decide the result.
    return GlobalEnvSetting.isHms()?listener.getHInstanceOnInfoWindowLongClickListener():listener.getGInstanceOnInfoWindowLongClickListener();
  }
}
