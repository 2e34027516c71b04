/*
 * Bridges this package's StreetViewPanorama.OnStreetViewPanoramaClickListener to the
 * panorama-click listener of GMS or HMS. The G and H helpers return an XGettable listener's stored
 * native object or wrap the listener in a newly created adapter. The Z helper calls whichever of
 * the listener's own getters matches the current environment.
 */
package org.norvevik.g.maps;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.XGettable;

public final class StreetViewPanoramaClickListenerDefaults {

  public static com.google.android.gms.maps.StreetViewPanorama.OnStreetViewPanoramaClickListener $default$getGInstanceOnStreetViewPanoramaClickListener(StreetViewPanorama.OnStreetViewPanoramaClickListener listener) {
    if(listener instanceof XGettable) {
      // The cast is checked only at run time, so a getGInstance result of another type throws
      // ClassCastException here.
      return (com.google.android.gms.maps.StreetViewPanorama.OnStreetViewPanoramaClickListener)((XGettable)listener).getGInstance();
    } else {
      return new StreetViewPanorama$OnStreetViewPanoramaClickListener$1(listener);
    }
  }

  public static com.huawei.hms.maps.StreetViewPanorama.OnStreetViewPanoramaClickListener $default$getHInstanceOnStreetViewPanoramaClickListener(StreetViewPanorama.OnStreetViewPanoramaClickListener listener) {
    if(listener instanceof XGettable) {
      return (com.huawei.hms.maps.StreetViewPanorama.OnStreetViewPanoramaClickListener)((XGettable)listener).getHInstance();
    } else {
      // Uses the second adapter class for HMS and allocates a new one on every call.
      return new StreetViewPanorama$OnStreetViewPanoramaClickListener$2(listener);
    }
  }

  public static Object $default$getZInstanceOnStreetViewPanoramaClickListener(StreetViewPanorama.OnStreetViewPanoramaClickListener listener) {
    // isHms() is evaluated each call, so the result tracks the current setting.
    return GlobalEnvSetting.isHms()?listener.getHInstanceOnStreetViewPanoramaClickListener():listener.getGInstanceOnStreetViewPanoramaClickListener();
  }
}
