/*
 * Supplies the GMS or HMS panorama long-click listener for this package's
 * StreetViewPanorama.OnStreetViewPanoramaLongClickListener. A listener that implements XGettable
 * hands back its own stored platform object. Any other listener is wrapped in a new adapter, using
 * the first adapter class for GMS and the second for HMS. The Z helper picks the platform at run
 * time from GlobalEnvSetting.
 */
package org.norvevik.g.maps;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.XGettable;

public final class StreetViewPanoramaLongClickListenerDefaults {

  public static com.google.android.gms.maps.StreetViewPanorama.OnStreetViewPanoramaLongClickListener $default$getGInstanceOnStreetViewPanoramaLongClickListener(StreetViewPanorama.OnStreetViewPanoramaLongClickListener listener) {
    // The XGettable check comes first so a listener that already wraps a native object is returned
    // as is instead of being wrapped again.
    if(listener instanceof XGettable) {
      return (com.google.android.gms.maps.StreetViewPanorama.OnStreetViewPanoramaLongClickListener)((XGettable)listener).getGInstance();
    } else {
      return new StreetViewPanorama$OnStreetViewPanoramaLongClickListener$1(listener);
    }
  }

  public static com.huawei.hms.maps.StreetViewPanorama.OnStreetViewPanoramaLongClickListener $default$getHInstanceOnStreetViewPanoramaLongClickListener(StreetViewPanorama.OnStreetViewPanoramaLongClickListener listener) {
    if(listener instanceof XGettable) {
      return (com.huawei.hms.maps.StreetViewPanorama.OnStreetViewPanoramaLongClickListener)((XGettable)listener).getHInstance();
    } else {
      return new StreetViewPanorama$OnStreetViewPanoramaLongClickListener$2(listener);
    }
  }

  public static Object $default$getZInstanceOnStreetViewPanoramaLongClickListener(StreetViewPanorama.OnStreetViewPanoramaLongClickListener listener) {
    // Delegates through the listener's own getters, so the listener's implementations of them
    // decide what is returned.
    return GlobalEnvSetting.isHms()?listener.getHInstanceOnStreetViewPanoramaLongClickListener():listener.getGInstanceOnStreetViewPanoramaLongClickListener();
  }
}
