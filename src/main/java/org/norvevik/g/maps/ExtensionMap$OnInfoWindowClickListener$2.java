package org.norvevik.g.maps;

import org.norvevik.g.maps.model.Marker;

/** Huawei form of the listener: calls it with the Huawei objects wrapped. */
class ExtensionMap$OnInfoWindowClickListener$2 implements com.huawei.hms.maps.HuaweiMap.OnInfoWindowClickListener {
  private final ExtensionMap.OnInfoWindowClickListener listener;

  ExtensionMap$OnInfoWindowClickListener$2(ExtensionMap.OnInfoWindowClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onInfoWindowClick(com.huawei.hms.maps.model.Marker marker) {
    listener.onInfoWindowClick(new Marker(marker));
  }
}
