package org.norvevik.g.maps;

import org.norvevik.g.maps.model.Marker;

/** Google form of the listener: calls it with the Google objects wrapped. */
class ExtensionMap$OnMarkerClickListener$1 implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {
  private final ExtensionMap.OnMarkerClickListener listener;

  ExtensionMap$OnMarkerClickListener$1(ExtensionMap.OnMarkerClickListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
    return listener.onMarkerClick(new Marker(marker));
  }
}
