/*
 * Adapts an ExtensionMap.OnIndoorStateChangeListener to the indoor-state listener type of GMS or
 * HMS. An XGettable listener's native instance is returned as is, and any other listener is
 * wrapped. The Z helper chooses the platform from GlobalEnvSetting on each call.
 */
package org.norvevik.g.maps;

import com.huawei.hms.maps.HuaweiMap;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.XGettable;

public final class IndoorStateChangeListenerDefaults {

  public static com.google.android.gms.maps.GoogleMap.OnIndoorStateChangeListener $default$getGInstanceOnIndoorStateChangeListener(ExtensionMap.OnIndoorStateChangeListener listener) {
    // The XGettable check comes first so a listener that already holds a native object is not
    // wrapped a second time.
    if(listener instanceof XGettable) {
      return (com.google.android.gms.maps.GoogleMap.OnIndoorStateChangeListener)((XGettable)listener).getGInstance();
    } else {
      return new ExtensionMap$OnIndoorStateChangeListener$1(listener);
    }
  }

  public static HuaweiMap.OnIndoorStateChangeListener $default$getHInstanceOnIndoorStateChangeListener(ExtensionMap.OnIndoorStateChangeListener listener) {
    if(listener instanceof XGettable) {
      return (HuaweiMap.OnIndoorStateChangeListener)((XGettable)listener).getHInstance();
    } else {
      return new ExtensionMap$OnIndoorStateChangeListener$2(listener);
    }
  }

  public static Object $default$getZInstanceOnIndoorStateChangeListener(ExtensionMap.OnIndoorStateChangeListener listener) {
    // Returns Object since either platform type may come back.
    return GlobalEnvSetting.isHms()?listener.getHInstanceOnIndoorStateChangeListener():listener.getGInstanceOnIndoorStateChangeListener();
  }
}
