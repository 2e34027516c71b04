/*
 * Produces the GMS or HMS marker-click listener for an ExtensionMap.OnMarkerClickListener. A
 * native instance stored in an XGettable listener is reused, and otherwise a new adapter wraps the
 * listener. The Z helper decides the platform by asking isHms().
 */
package org.norvevik.g.maps;

import com.huawei.hms.maps.HuaweiMap;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.XGettable;

public final class MarkerClickListenerDefaults {

  public static com.google.android.gms.maps.GoogleMap.OnMarkerClickListener $default$getGInstanceOnMarkerClickListener(ExtensionMap.OnMarkerClickListener listener) {
    // The XGettable check comes first so a listener that already holds a native object is not
    // wrapped again.
    if(listener instanceof XGettable) {
      return (com.google.android.gms.maps.GoogleMap.OnMarkerClickListener)((XGettable)listener).getGInstance();
    } else {
      return new ExtensionMap$OnMarkerClickListener$1(listener);
    }
  }

  public static HuaweiMap.OnMarkerClickListener $default$getHInstanceOnMarkerClickListener(ExtensionMap.OnMarkerClickListener listener) {
    if(listener instanceof XGettable) {
      return (HuaweiMap.OnMarkerClickListener)((XGettable)listener).getHInstance();
    } else {
      return new ExtensionMap$OnMarkerClickListener$2(listener);
    }
  }

  public static Object $default$getZInstanceOnMarkerClickListener(ExtensionMap.OnMarkerClickListener listener) {
    // The platform check runs on every call; nothing is cached.
    return GlobalEnvSetting.isHms()?listener.getHInstanceOnMarkerClickListener():listener.getGInstanceOnMarkerClickListener();
  }
}
