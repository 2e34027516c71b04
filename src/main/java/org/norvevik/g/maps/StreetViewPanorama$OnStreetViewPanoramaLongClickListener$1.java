/*
 * Adapts a long-click listener of this layer to the Google Play services interface, wrapping each
 * long click's orientation before passing it on.
 */
package org.norvevik.g.maps;

import org.norvevik.g.maps.model.StreetViewPanoramaOrientation;

/** Google form of the listener: calls it with the Google objects wrapped. */
class StreetViewPanorama$OnStreetViewPanoramaLongClickListener$1 implements com.google.android.gms.maps.StreetViewPanorama.OnStreetViewPanoramaLongClickListener {
  private final StreetViewPanorama.OnStreetViewPanoramaLongClickListener listener;

  StreetViewPanorama$OnStreetViewPanoramaLongClickListener$1(StreetViewPanorama.OnStreetViewPanoramaLongClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onStreetViewPanoramaLongClick(com.google.android.gms.maps.model.StreetViewPanoramaOrientation streetViewPanoramaOrientation) {
    // Each long click gets a fresh wrapper; the Google object lands in its Google slot only while
    // isHms() is false.
    listener.onStreetViewPanoramaLongClick(new StreetViewPanoramaOrientation(streetViewPanoramaOrientation));
  }
}
