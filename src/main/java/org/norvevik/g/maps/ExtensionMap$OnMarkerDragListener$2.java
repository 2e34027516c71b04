/*
 * Forwards the three Huawei marker drag phases to the wrapper listener, wrapping the dragged
 * marker each time.
 */
package org.norvevik.g.maps;

import org.norvevik.g.maps.model.Marker;

/** Huawei form of the listener: calls it with the Huawei objects wrapped. */
class ExtensionMap$OnMarkerDragListener$2 implements com.huawei.hms.maps.HuaweiMap.OnMarkerDragListener {
  private final ExtensionMap.OnMarkerDragListener listener;

  ExtensionMap$OnMarkerDragListener$2(ExtensionMap.OnMarkerDragListener listener) {
    this.listener = listener;
  }

  @Override
  public void onMarkerDragStart(com.huawei.hms.maps.model.Marker marker) {
    // Each phase builds a new Marker, so the start, drag and end calls of one drag get distinct
    // wrapper objects.
    listener.onMarkerDragStart(new Marker(marker));
  }

  @Override
  public void onMarkerDrag(com.huawei.hms.maps.model.Marker marker) {
    listener.onMarkerDrag(new Marker(marker));
  }

  @Override
  public void onMarkerDragEnd(com.huawei.hms.maps.model.Marker marker) {
    listener.onMarkerDragEnd(new Marker(marker));
  }
}
