/*
 * Turns an ExtensionMap.OnMapClickListener into the map-click listener of GMS or HMS. An XGettable
 * listener yields its stored native instance, and any other listener is wrapped in a new adapter.
 * The Z helper follows GlobalEnvSetting.isHms().
 */
package org.norvevik.g.maps;

import com.huawei.hms.maps.HuaweiMap;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.XGettable;

public final class MapClickListenerDefaults {

  public static com.google.android.gms.maps.GoogleMap.OnMapClickListener $default$getGInstanceOnMapClickListener(ExtensionMap.OnMapClickListener listener) {
    if(listener instanceof XGettable) {
      return (com.google.android.gms.maps.GoogleMap.OnMapClickListener)((XGettable)listener).getGInstance();
    } else {
      // Reached by every listener that does not implement XGettable, including null.
      return new ExtensionMap$OnMapClickListener$1(listener);
    }
  }

  public static HuaweiMap.OnMapClickListener $default$getHInstanceOnMapClickListener(ExtensionMap.OnMapClickListener listener) {
    if(listener instanceof XGettable) {
      return (HuaweiMap.OnMapClickListener)((XGettable)listener).getHInstance();
    } else {
      return new ExtensionMap$OnMapClickListener$2(listener);
    }
  }

  public static Object $default$getZInstanceOnMapClickListener(ExtensionMap.OnMapClickListener listener) {
    // The result is typed Object because it can be either platform's listener.
    return GlobalEnvSetting.isHms()?listener.getHInstanceOnMapClickListener():listener.getGInstanceOnMapClickListener();
  }
}
