package org.norvevik.g.maps;

import org.norvevik.g.maps.model.LatLng;

/** Huawei form of the listener: calls it with the Huawei objects wrapped. */
class ExtensionMap$OnMapLongClickListener$2 implements com.huawei.hms.maps.HuaweiMap.OnMapLongClickListener {
  private final ExtensionMap.OnMapLongClickListener listener;

  ExtensionMap$OnMapLongClickListener$2(ExtensionMap.OnMapLongClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onMapLongClick(com.huawei.hms.maps.model.LatLng latLng) {
    listener.onMapLongClick(new LatLng(latLng));
  }
}
