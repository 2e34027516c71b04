/*
 * Forwards Huawei Street View panorama changes to the wrapper listener, passing the new location
 * wrapped in a StreetViewPanoramaLocation.
 */
package org.norvevik.g.maps;

import org.norvevik.g.maps.model.StreetViewPanoramaLocation;

/** Huawei form of the listener: calls it with the Huawei objects wrapped. */
class StreetViewPanorama$OnStreetViewPanoramaChangeListener$2 implements com.huawei.hms.maps.StreetViewPanorama.OnStreetViewPanoramaChangeListener {
  private final StreetViewPanorama.OnStreetViewPanoramaChangeListener listener;

  StreetViewPanorama$OnStreetViewPanoramaChangeListener$2(StreetViewPanorama.OnStreetViewPanoramaChangeListener listener) {
    this.listener = listener;
  }

  @Override
  public void onStreetViewPanoramaChange(com.huawei.hms.maps.model.StreetViewPanoramaLocation streetViewPanoramaLocation) {
    // A new location wrapper is built per change, so successive events never share one object.
    listener.onStreetViewPanoramaChange(new StreetViewPanoramaLocation(streetViewPanoramaLocation));
  }
}
