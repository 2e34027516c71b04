package org.norvevik.g.maps;

import org.norvevik.g.maps.model.LatLng;

/** Huawei form of the listener: calls it with the Huawei objects wrapped. */
class ExtensionMap$OnMapClickListener$2 implements com.huawei.hms.maps.HuaweiMap.OnMapClickListener {
  private final ExtensionMap.OnMapClickListener listener;

  ExtensionMap$OnMapClickListener$2(ExtensionMap.OnMapClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onMapClick(com.huawei.hms.maps.model.LatLng latLng) {
    listener.onMapClick(new LatLng(latLng));
  }
}
