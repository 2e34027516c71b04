/*
 * Passes Google ground overlay clicks to the wrapper listener, with the clicked overlay wrapped in
 * a GroundOverlay.
 */
package org.norvevik.g.maps;

import org.norvevik.g.maps.model.GroundOverlay;

/** Google form of the listener: calls it with the Google objects wrapped. */
class ExtensionMap$OnGroundOverlayClickListener$1 implements com.google.android.gms.maps.GoogleMap.OnGroundOverlayClickListener {
  private final ExtensionMap.OnGroundOverlayClickListener listener;

  ExtensionMap$OnGroundOverlayClickListener$1(ExtensionMap.OnGroundOverlayClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onGroundOverlayClick(com.google.android.gms.maps.model.GroundOverlay groundOverlay) {
    // A new wrapper is made per click, so two clicks on one overlay pass distinct objects.
    listener.onGroundOverlayClick(new GroundOverlay(groundOverlay));
  }
}
