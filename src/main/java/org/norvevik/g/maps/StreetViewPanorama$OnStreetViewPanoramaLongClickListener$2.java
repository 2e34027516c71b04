/*
 * Adapts a long-click listener of this layer to the Huawei HMS interface, wrapping each long
 * click's orientation before passing it on.
 */
package org.norvevik.g.maps;

import org.norvevik.g.maps.model.StreetViewPanoramaOrientation;

/** Huawei form of the listener: calls it with the Huawei objects wrapped. */
class StreetViewPanorama$OnStreetViewPanoramaLongClickListener$2 implements com.huawei.hms.maps.StreetViewPanorama.OnStreetViewPanoramaLongClickListener {
  private final StreetViewPanorama.OnStreetViewPanoramaLongClickListener listener;

  StreetViewPanorama$OnStreetViewPanoramaLongClickListener$2(StreetViewPanorama.OnStreetViewPanoramaLongClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onStreetViewPanoramaLongClick(com.huawei.hms.maps.model.StreetViewPanoramaOrientation streetViewPanoramaOrientation) {
    // Each long click gets a fresh wrapper; the Huawei object lands in its Huawei slot only while
    // isHms() is true.
    listener.onStreetViewPanoramaLongClick(new StreetViewPanoramaOrientation(streetViewPanoramaOrientation));
  }
}
