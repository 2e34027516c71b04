package org.norvevik.g.maps;

/** Huawei form of the listener: calls it with the Huawei objects wrapped. */
class ExtensionMap$OnCameraMoveStartedListener$2 implements com.huawei.hms.maps.HuaweiMap.OnCameraMoveStartedListener {
  private final ExtensionMap.OnCameraMoveStartedListener listener;

  ExtensionMap$OnCameraMoveStartedListener$2(ExtensionMap.OnCameraMoveStartedListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCameraMoveStarted(int reason) {
    listener.onCameraMoveStarted(reason);
  }
}
