package org.norvevik.g.maps;

/** Google form of the listener: calls it with the Google objects wrapped. */
class ExtensionMap$OnCameraMoveListener$1 implements com.google.android.gms.maps.GoogleMap.OnCameraMoveListener {
  private final ExtensionMap.OnCameraMoveListener listener;

  ExtensionMap$OnCameraMoveListener$1(ExtensionMap.OnCameraMoveListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCameraMove() {
    listener.onCameraMove();
  }
}
