package org.norvevik.g.maps;

/** Huawei form of the listener: calls it with the Huawei objects wrapped. */
class ExtensionMap$OnCameraMoveCanceledListener$2 implements com.huawei.hms.maps.HuaweiMap.OnCameraMoveCanceledListener {
  private final ExtensionMap.OnCameraMoveCanceledListener listener;

  ExtensionMap$OnCameraMoveCanceledListener$2(ExtensionMap.OnCameraMoveCanceledListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCameraMoveCanceled() {
    listener.onCameraMoveCanceled();
  }
}
