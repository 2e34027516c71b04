package org.norvevik.g.maps;

/**
 * Huawei form of the listener ExtensionMap.OnMapLoadedCallback: passes each call on, with the Huawei objects wrapped.
 */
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
