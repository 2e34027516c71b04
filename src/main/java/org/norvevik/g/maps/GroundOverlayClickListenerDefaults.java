/*
 * Produces a GMS or HMS ground-overlay click listener from an
 * ExtensionMap.OnGroundOverlayClickListener. Listeners that implement XGettable yield their stored
 * platform object directly. Others get a new adapter, using the first adapter class for GMS and
 * the second for HMS.
 */
package org.norvevik.g.maps;

import com.huawei.hms.maps.HuaweiMap;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.XGettable;

public final class GroundOverlayClickListenerDefaults {

  public static com.google.android.gms.maps.GoogleMap.OnGroundOverlayClickListener $default$getGInstanceOnGroundOverlayClickListener(ExtensionMap.OnGroundOverlayClickListener listener) {
    if(listener instanceof XGettable) {
      return (com.google.android.gms.maps.GoogleMap.OnGroundOverlayClickListener)((XGettable)listener).getGInstance();
    } else {
      return new ExtensionMap$OnGroundOverlayClickListener$1(listener);
    }
  }

  public static HuaweiMap.OnGroundOverlayClickListener $default$getHInstanceOnGroundOverlayClickListener(ExtensionMap.OnGroundOverlayClickListener listener) {
    if(listener instanceof XGettable) {
      return (HuaweiMap.OnGroundOverlayClickListener)((XGettable)listener).getHInstance();
    } else {
      // Nothing is cached, so every call for a non-XGettable listener allocates a new adapter.
      return new ExtensionMap$OnGroundOverlayClickListener$2(listener);
    }
  }

  public static Object $default$getZInstanceOnGroundOverlayClickListener(ExtensionMap.OnGroundOverlayClickListener listener) {
    // Delegates through the listener's own getters and picks HMS when isHms() is true.
    return GlobalEnvSetting.isHms()?listener.getHInstanceOnGroundOverlayClickListener():listener.getGInstanceOnGroundOverlayClickListener();
  }
}
