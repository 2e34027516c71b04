package org.norvevik.g.maps;

import org.norvevik.g.maps.model.Marker;

/** Google form of the listener: calls it with the Google objects wrapped. */
class ExtensionMap$OnInfoWindowLongClickListener$1 implements com.google.android.gms.maps.GoogleMap.OnInfoWindowLongClickListener {
  private final ExtensionMap.OnInfoWindowLongClickListener listener;

  ExtensionMap$OnInfoWindowLongClickListener$1(ExtensionMap.OnInfoWindowLongClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onInfoWindowLongClick(com.google.android.gms.maps.model.Marker marker) {
    listener.onInfoWindowLongClick(new Marker(marker));
  }
}
