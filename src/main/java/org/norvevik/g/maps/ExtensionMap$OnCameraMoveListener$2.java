package org.norvevik.g.maps;

/** Huawei form of the listener: calls it with the Huawei objects wrapped. */
class ExtensionMap$OnCameraMoveListener$2 implements com.huawei.hms.maps.HuaweiMap.OnCameraMoveListener {
  private final ExtensionMap.OnCameraMoveListener listener;

  ExtensionMap$OnCameraMoveListener$2(ExtensionMap.OnCameraMoveListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCameraMove() {
    listener.onCameraMove();
  }
}
