package org.norvevik.g.maps;

import org.norvevik.g.maps.model.LatLng;

/** Google form of the listener: calls it with the Google objects wrapped. */
class ExtensionMap$OnMapLongClickListener$1 implements com.google.android.gms.maps.GoogleMap.OnMapLongClickListener {
  private final ExtensionMap.OnMapLongClickListener listener;

  ExtensionMap$OnMapLongClickListener$1(ExtensionMap.OnMapLongClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onMapLongClick(com.google.android.gms.maps.model.LatLng latLng) {
    listener.onMapLongClick(new LatLng(latLng));
  }
}
