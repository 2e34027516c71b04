package org.norvevik.g.maps;

import org.norvevik.g.maps.model.Marker;

/** Huawei form of the listener: calls it with the Huawei objects wrapped. */
class ExtensionMap$OnMarkerClickListener$2 implements com.huawei.hms.maps.HuaweiMap.OnMarkerClickListener {
  private final ExtensionMap.OnMarkerClickListener listener;

  ExtensionMap$OnMarkerClickListener$2(ExtensionMap.OnMarkerClickListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean onMarkerClick(com.huawei.hms.maps.model.Marker marker) {
    return listener.onMarkerClick(new Marker(marker));
  }
}
