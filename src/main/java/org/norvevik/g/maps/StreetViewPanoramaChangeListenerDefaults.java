/*
 * Converts this package's StreetViewPanorama.OnStreetViewPanoramaChangeListener into the
 * panorama-change listener of the GMS or HMS StreetViewPanorama class. When the listener
 * implements XGettable, its stored native instance is returned. Otherwise it is wrapped in a new
 * StreetViewPanorama adapter, using the first adapter class for GMS and the second for HMS. The Z
 * helper chooses the platform with GlobalEnvSetting.isHms().
 */
package org.norvevik.g.maps;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.XGettable;

public final class StreetViewPanoramaChangeListenerDefaults {

  public static com.google.android.gms.maps.StreetViewPanorama.OnStreetViewPanoramaChangeListener $default$getGInstanceOnStreetViewPanoramaChangeListener(StreetViewPanorama.OnStreetViewPanoramaChangeListener listener) {
    if(listener instanceof XGettable) {
      return (com.google.android.gms.maps.StreetViewPanorama.OnStreetViewPanoramaChangeListener)((XGettable)listener).getGInstance();
    } else {
      // Any listener that is not XGettable, including null, reaches this branch, and each call
      // creates a new adapter.
      return new StreetViewPanorama$OnStreetViewPanoramaChangeListener$1(listener);
    }
  }

  public static com.huawei.hms.maps.StreetViewPanorama.OnStreetViewPanoramaChangeListener $default$getHInstanceOnStreetViewPanoramaChangeListener(StreetViewPanorama.OnStreetViewPanoramaChangeListener listener) {
    if(listener instanceof XGettable) {
      return (com.huawei.hms.maps.StreetViewPanorama.OnStreetViewPanoramaChangeListener)((XGettable)listener).getHInstance();
    } else {
      return new StreetViewPanorama$OnStreetViewPanoramaChangeListener$2(listener);
    }
  }

  public static Object $default$getZInstanceOnStreetViewPanoramaChangeListener(StreetViewPanorama.OnStreetViewPanoramaChangeListener listener) {
    // Returns Object because the result may be either platform's listener type.
    return GlobalEnvSetting.isHms()?listener.getHInstanceOnStreetViewPanoramaChangeListener():listener.getGInstanceOnStreetViewPanoramaChangeListener();
  }
}
