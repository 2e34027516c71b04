/*
 * Converts an ExtensionMap.OnCameraMoveCanceledListener into the matching GMS or HMS listener
 * type. The G and H helpers return the native instance held by an XGettable listener, or otherwise
 * build a new adapter around the listener. The Z helper chooses between those two by asking
 * GlobalEnvSetting.isHms() each time it is called.
 */
package org.norvevik.g.maps;

import com.huawei.hms.maps.HuaweiMap;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.XGettable;

public final class CameraMoveCanceledListenerDefaults {

  public static com.google.android.gms.maps.GoogleMap.OnCameraMoveCanceledListener $default$getGInstanceOnCameraMoveCanceledListener(ExtensionMap.OnCameraMoveCanceledListener listener) {
    // Only XGettable listeners carry a native object. The cast throws ClassCastException if
    // getGInstance returns some other type.
    if(listener instanceof XGettable) {
      return (com.google.android.gms.maps.GoogleMap.OnCameraMoveCanceledListener)((XGettable)listener).getGInstance();
    } else {
      return new ExtensionMap$OnCameraMoveCanceledListener$1(listener);
    }
  }

  public static HuaweiMap.OnCameraMoveCanceledListener $default$getHInstanceOnCameraMoveCanceledListener(ExtensionMap.OnCameraMoveCanceledListener listener) {
    if(listener instanceof XGettable) {
      return (HuaweiMap.OnCameraMoveCanceledListener)((XGettable)listener).getHInstance();
    } else {
      return new ExtensionMap$OnCameraMoveCanceledListener$2(listener);
    }
  }

  public static Object $default$getZInstanceOnCameraMoveCanceledListener(ExtensionMap.OnCameraMoveCanceledListener listener) {
    return GlobalEnvSetting.isHms()?listener.getHInstanceOnCameraMoveCanceledListener():listener.getGInstanceOnCameraMoveCanceledListener();
  }
}
