/*
 * Produces the GMS or HMS info-window click listener for an
 * ExtensionMap.OnInfoWindowClickListener. It reuses the native object stored by an XGettable
 * listener and otherwise wraps the listener in a newly created adapter. The Z helper selects a
 * platform through isHms().
 */
package org.norvevik.g.maps;

import com.huawei.hms.maps.HuaweiMap;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.XGettable;

public final class InfoWindowClickListenerDefaults {

  public static com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener $default$getGInstanceOnInfoWindowClickListener(ExtensionMap.OnInfoWindowClickListener listener) {
    if(listener instanceof XGettable) {
      return (com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener)((XGettable)listener).getGInstance();
    } else {
      // A null listener is not an instance of XGettable, so it also lands here and gets wrapped.
      return new ExtensionMap$OnInfoWindowClickListener$1(listener);
    }
  }

  public static HuaweiMap.OnInfoWindowClickListener $default$getHInstanceOnInfoWindowClickListener(ExtensionMap.OnInfoWindowClickListener listener) {
    if(listener instanceof XGettable) {
      return (HuaweiMap.OnInfoWindowClickListener)((XGettable)listener).getHInstance();
    } else {
      return new ExtensionMap$OnInfoWindowClickListener$2(listener);
    }
  }

  public static Object $default$getZInstanceOnInfoWindowClickListener(ExtensionMap.OnInfoWindowClickListener listener) {
    // The choice is re-evaluated on every call.
    return GlobalEnvSetting.isHms()?listener.getHInstanceOnInfoWindowClickListener():listener.getGInstanceOnInfoWindowClickListener();
  }
}
