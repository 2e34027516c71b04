/*
 * Maps an ExtensionMap.OnCameraMoveListener onto the GMS or HMS camera-move listener type. A
 * native object already held by an XGettable listener is reused; any other listener gets a new
 * adapter. The Z helper picks the platform at call time.
 */
package org.norvevik.g.maps;

import com.huawei.hms.maps.HuaweiMap;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.XGettable;

public final class CameraMoveListenerDefaults {

  public static com.google.android.gms.maps.GoogleMap.OnCameraMoveListener $default$getGInstanceOnCameraMoveListener(ExtensionMap.OnCameraMoveListener listener) {
    if(listener instanceof XGettable) {
      return (com.google.android.gms.maps.GoogleMap.OnCameraMoveListener)((XGettable)listener).getGInstance();
    } else {
      // Any other listener reaches this branch, null included, and each call builds a new adapter
      // object.
      return new ExtensionMap$OnCameraMoveListener$1(listener);
    }
  }

  public static HuaweiMap.OnCameraMoveListener $default$getHInstanceOnCameraMoveListener(ExtensionMap.OnCameraMoveListener listener) {
    if(listener instanceof XGettable) {
      return (HuaweiMap.OnCameraMoveListener)((XGettable)listener).getHInstance();
    } else {
      return new ExtensionMap$OnCameraMoveListener$2(listener);
    }
  }

  public static Object $default$getZInstanceOnCameraMoveListener(ExtensionMap.OnCameraMoveListener listener) {
    // Goes through the listener's own getter methods, so the listener's implementations of those
    // methods decide the result.
    return GlobalEnvSetting.isHms()?listener.getHInstanceOnCameraMoveListener():listener.getGInstanceOnCameraMoveListener();
  }
}
