package org.norvevik.g.maps;

/** Google form of the listener: calls it with the Google objects wrapped. */
class ExtensionMap$OnCameraMoveStartedListener$1 implements com.google.android.gms.maps.GoogleMap.OnCameraMoveStartedListener {
  private final ExtensionMap.OnCameraMoveStartedListener listener;

  ExtensionMap$OnCameraMoveStartedListener$1(ExtensionMap.OnCameraMoveStartedListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCameraMoveStarted(int reason) {
    listener.onCameraMoveStarted(reason);
  }
}
