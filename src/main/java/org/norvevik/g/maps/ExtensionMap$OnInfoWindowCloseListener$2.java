package org.norvevik.g.maps;

import org.norvevik.g.maps.model.Marker;

/** Huawei form of the listener: calls it with the Huawei objects wrapped. */
class ExtensionMap$OnInfoWindowCloseListener$2 implements com.huawei.hms.maps.HuaweiMap.OnInfoWindowCloseListener {
  private final ExtensionMap.OnInfoWindowCloseListener listener;

  ExtensionMap$OnInfoWindowCloseListener$2(ExtensionMap.OnInfoWindowCloseListener listener) {
    this.listener = listener;
  }

  @Override
  public void onInfoWindowClose(com.huawei.hms.maps.model.Marker marker) {
    listener.onInfoWindowClose(new Marker(marker));
  }
}
