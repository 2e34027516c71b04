/*
 * Forwards Google Street View panorama changes to the wrapper listener, passing the new location
 * wrapped in a StreetViewPanoramaLocation.
 */
package org.norvevik.g.maps;

import org.norvevik.g.maps.model.StreetViewPanoramaLocation;

/** Google form of the listener: calls it with the Google objects wrapped. */
class StreetViewPanorama$OnStreetViewPanoramaChangeListener$1 implements com.google.android.gms.maps.StreetViewPanorama.OnStreetViewPanoramaChangeListener {
  private final StreetViewPanorama.OnStreetViewPanoramaChangeListener listener;

  StreetViewPanorama$OnStreetViewPanoramaChangeListener$1(StreetViewPanorama.OnStreetViewPanoramaChangeListener listener) {
    this.listener = listener;
  }

  @Override
  public void onStreetViewPanoramaChange(com.google.android.gms.maps.model.StreetViewPanoramaLocation streetViewPanoramaLocation) {
    // A new location wrapper is built on every change, so successive events never share one
    // object.
    listener.onStreetViewPanoramaChange(new StreetViewPanoramaLocation(streetViewPanoramaLocation));
  }
}
