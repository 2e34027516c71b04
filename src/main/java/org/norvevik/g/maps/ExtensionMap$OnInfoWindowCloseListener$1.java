package org.norvevik.g.maps;

import org.norvevik.g.maps.model.Marker;

/** Google form of the listener: calls it with the Google objects wrapped. */
class ExtensionMap$OnInfoWindowCloseListener$1 implements com.google.android.gms.maps.GoogleMap.OnInfoWindowCloseListener {
  private final ExtensionMap.OnInfoWindowCloseListener listener;

  ExtensionMap$OnInfoWindowCloseListener$1(ExtensionMap.OnInfoWindowCloseListener listener) {
    this.listener = listener;
  }

  @Override
  public void onInfoWindowClose(com.google.android.gms.maps.model.Marker marker) {
    listener.onInfoWindowClose(new Marker(marker));
  }
}
