package org.norvevik.g.maps;

import org.norvevik.g.maps.model.Marker;

/** Huawei form of the listener: calls it with the Huawei objects wrapped. */
class ExtensionMap$OnInfoWindowLongClickListener$2 implements com.huawei.hms.maps.HuaweiMap.OnInfoWindowLongClickListener {
  private final ExtensionMap.OnInfoWindowLongClickListener listener;

  ExtensionMap$OnInfoWindowLongClickListener$2(ExtensionMap.OnInfoWindowLongClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onInfoWindowLongClick(com.huawei.hms.maps.model.Marker marker) {
    listener.onInfoWindowLongClick(new Marker(marker));
  }
}
