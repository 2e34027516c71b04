/*
 * Supplies the platform form of an ExtensionMap.OnCameraMoveStartedListener as a GMS or HMS
 * listener. It is taken from an XGettable's stored instance when there is one, and otherwise
 * wrapped in a new adapter.
 */
package org.norvevik.g.maps;

import com.huawei.hms.maps.HuaweiMap;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.XGettable;

public final class CameraMoveStartedListenerDefaults {

  public static com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener $default$getGInstanceOnCameraMoveStartedListener(ExtensionMap.OnCameraMoveStartedListener listener) {
    if(listener instanceof XGettable) {
      return (com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener)((XGettable)listener).getGInstance();
    } else {
      return new ExtensionMap$OnCameraMoveStartedListener$1(listener);
    }
  }

  /**
   * Works like the GMS helper, but reads getHInstance and wraps the listener in the second adapter
   * class.
   */
  public static HuaweiMap.OnCameraMoveStartedListener $default$getHInstanceOnCameraMoveStartedListener(ExtensionMap.OnCameraMoveStartedListener listener) {
    if(listener instanceof XGettable) {
      return (HuaweiMap.OnCameraMoveStartedListener)((XGettable)listener).getHInstance();
    } else {
      return new ExtensionMap$OnCameraMoveStartedListener$2(listener);
    }
  }

  public static Object $default$getZInstanceOnCameraMoveStartedListener(ExtensionMap.OnCameraMoveStartedListener listener) {
    // isHms() is checked on every call, so the result follows the current environment setting; no
    // choice is cached.
    return GlobalEnvSetting.isHms()?listener.getHInstanceOnCameraMoveStartedListener():listener.getGInstanceOnCameraMoveStartedListener();
  }
}
