package org.norvevik.g.maps;

import org.norvevik.g.maps.model.LatLng;

/** Google form of the listener: calls it with the Google objects wrapped. */
class ExtensionMap$OnMapClickListener$1 implements com.google.android.gms.maps.GoogleMap.OnMapClickListener {
  private final ExtensionMap.OnMapClickListener listener;

  ExtensionMap$OnMapClickListener$1(ExtensionMap.OnMapClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onMapClick(com.google.android.gms.maps.model.LatLng latLng) {
    listener.onMapClick(new LatLng(latLng));
  }
}
