/*
 * Adapts a click listener of this layer to the Huawei HMS interface: each click's orientation is
 * wrapped and passed on.
 */
package org.norvevik.g.maps;

import org.norvevik.g.maps.model.StreetViewPanoramaOrientation;

/** Huawei form of the listener: calls it with the Huawei objects wrapped. */
class StreetViewPanorama$OnStreetViewPanoramaClickListener$2 implements com.huawei.hms.maps.StreetViewPanorama.OnStreetViewPanoramaClickListener {
  private final StreetViewPanorama.OnStreetViewPanoramaClickListener listener;

  StreetViewPanorama$OnStreetViewPanoramaClickListener$2(StreetViewPanorama.OnStreetViewPanoramaClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onStreetViewPanoramaClick(com.huawei.hms.maps.model.StreetViewPanoramaOrientation streetViewPanoramaOrientation) {
    // A new wrapper is made per click; XObject files the object under the Huawei slot only while
    // isHms() is true.
    listener.onStreetViewPanoramaClick(new StreetViewPanoramaOrientation(streetViewPanoramaOrientation));
  }
}
