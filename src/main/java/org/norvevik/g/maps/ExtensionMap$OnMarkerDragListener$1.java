/*
 * Forwards the three Google marker drag phases to the wrapper listener, wrapping the dragged
 * marker each time.
 */
package org.norvevik.g.maps;

import org.norvevik.g.maps.model.Marker;

/** Google form of the listener: calls it with the Google objects wrapped. */
class ExtensionMap$OnMarkerDragListener$1 implements com.google.android.gms.maps.GoogleMap.OnMarkerDragListener {
  private final ExtensionMap.OnMarkerDragListener listener;

  ExtensionMap$OnMarkerDragListener$1(ExtensionMap.OnMarkerDragListener listener) {
    this.listener = listener;
  }

  @Override
  public void onMarkerDragStart(com.google.android.gms.maps.model.Marker marker) {
    // Start, drag and end each wrap the marker anew, so one drag passes several distinct Marker
    // objects for the same map marker.
    listener.onMarkerDragStart(new Marker(marker));
  }

  @Override
  public void onMarkerDrag(com.google.android.gms.maps.model.Marker marker) {
    listener.onMarkerDrag(new Marker(marker));
  }

  @Override
  public void onMarkerDragEnd(com.google.android.gms.maps.model.Marker marker) {
    listener.onMarkerDragEnd(new Marker(marker));
  }
}
