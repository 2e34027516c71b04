package org.norvevik.g.maps;

import org.norvevik.g.maps.model.Marker;

/** Google form of the listener: calls it with the Google objects wrapped. */
class ExtensionMap$OnInfoWindowClickListener$1 implements com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener {
  private final ExtensionMap.OnInfoWindowClickListener listener;

  ExtensionMap$OnInfoWindowClickListener$1(ExtensionMap.OnInfoWindowClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
    listener.onInfoWindowClick(new Marker(marker));
  }
}
