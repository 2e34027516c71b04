/*
 * Bridges an ExtensionMap.OnInfoWindowCloseListener to the info-window close listener of GMS or
 * HMS. The G and H helpers unwrap an XGettable's stored instance or create an adapter. The Z
 * helper calls whichever of the listener's own getters matches the current environment.
 */
package org.norvevik.g.maps;

import com.huawei.hms.maps.HuaweiMap;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.XGettable;

public final class InfoWindowCloseListenerDefaults {

  public static com.google.android.gms.maps.GoogleMap.OnInfoWindowCloseListener $default$getGInstanceOnInfoWindowCloseListener(ExtensionMap.OnInfoWindowCloseListener listener) {
    if(listener instanceof XGettable) {
      // The cast relies on getGInstance returning the GMS close-listener type; any other type
      // throws ClassCastException.
      return (com.google.android.gms.maps.GoogleMap.OnInfoWindowCloseListener)((XGettable)listener).getGInstance();
    } else {
      return new ExtensionMap$OnInfoWindowCloseListener$1(listener);
    }
  }

  public static HuaweiMap.OnInfoWindowCloseListener $default$getHInstanceOnInfoWindowCloseListener(ExtensionMap.OnInfoWindowCloseListener listener) {
    if(listener instanceof XGettable) {
      return (HuaweiMap.OnInfoWindowCloseListener)((XGettable)listener).getHInstance();
    } else {
      return new ExtensionMap$OnInfoWindowCloseListener$2(listener);
    }
  }

  public static Object $default$getZInstanceOnInfoWindowCloseListener(ExtensionMap.OnInfoWindowCloseListener listener) {
    // True from isHms() means the HMS getter, false means GMS.
    return GlobalEnvSetting.isHms()?listener.getHInstanceOnInfoWindowCloseListener():listener.getGInstanceOnInfoWindowCloseListener();
  }
}
