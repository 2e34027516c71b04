/*
 * Adapts a click listener of this layer to the Google Play services interface: each click's
 * orientation is wrapped and passed on.
 */
package org.norvevik.g.maps;

import org.norvevik.g.maps.model.StreetViewPanoramaOrientation;

/** Google form of the listener: calls it with the Google objects wrapped. */
class StreetViewPanorama$OnStreetViewPanoramaClickListener$1 implements com.google.android.gms.maps.StreetViewPanorama.OnStreetViewPanoramaClickListener {
  private final StreetViewPanorama.OnStreetViewPanoramaClickListener listener;

  StreetViewPanorama$OnStreetViewPanoramaClickListener$1(StreetViewPanorama.OnStreetViewPanoramaClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onStreetViewPanoramaClick(com.google.android.gms.maps.model.StreetViewPanoramaOrientation streetViewPanoramaOrientation) {
    // A new wrapper is made per click; XObject files the object under the Google slot only while
    // isHms() is false.
    listener.onStreetViewPanoramaClick(new StreetViewPanoramaOrientation(streetViewPanoramaOrientation));
  }
}
