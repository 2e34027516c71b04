/*
 * Gives an ExtensionMap.OnMapLoadedCallback the map-loaded callback type of GMS or HMS. If the
 * callback implements XGettable, its stored platform object is returned. If not, it is wrapped in
 * a new adapter. The Z helper chooses the platform per call.
 */
package org.norvevik.g.maps;

import com.huawei.hms.maps.HuaweiMap;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.XGettable;

public final class MapLoadedCallbackDefaults {

  public static com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback $default$getGInstanceOnMapLoadedCallback(ExtensionMap.OnMapLoadedCallback callback) {
    if(callback instanceof XGettable) {
      // A mismatched getGInstance result throws ClassCastException here.
      return (com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback)((XGettable)callback).getGInstance();
    } else {
      return new ExtensionMap$OnMapLoadedCallback$1(callback);
    }
  }

  public static HuaweiMap.OnMapLoadedCallback $default$getHInstanceOnMapLoadedCallback(ExtensionMap.OnMapLoadedCallback callback) {
    if(callback instanceof XGettable) {
      return (HuaweiMap.OnMapLoadedCallback)((XGettable)callback).getHInstance();
    } else {
      return new ExtensionMap$OnMapLoadedCallback$2(callback);
    }
  }

  public static Object $default$getZInstanceOnMapLoadedCallback(ExtensionMap.OnMapLoadedCallback callback) {
    // Dispatches through the callback's own getters rather than the static helpers above.
    return GlobalEnvSetting.isHms()?callback.getHInstanceOnMapLoadedCallback():callback.getGInstanceOnMapLoadedCallback();
  }
}
