package org.norvevik.g.maps;

/** Huawei form of the listener: calls it with the Huawei objects wrapped. */
class ExtensionMap$OnMapLoadedCallback$2 implements com.huawei.hms.maps.HuaweiMap.OnMapLoadedCallback {
  private final ExtensionMap.OnMapLoadedCallback listener;

  ExtensionMap$OnMapLoadedCallback$2(ExtensionMap.OnMapLoadedCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onMapLoaded() {
    listener.onMapLoaded();
  }
}
