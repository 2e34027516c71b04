package org.norvevik.g.maps;

/** Google form of the listener: calls it with the Google objects wrapped. */
class ExtensionMap$OnCameraMoveCanceledListener$1 implements com.google.android.gms.maps.GoogleMap.OnCameraMoveCanceledListener {
  private final ExtensionMap.OnCameraMoveCanceledListener listener;

  ExtensionMap$OnCameraMoveCanceledListener$1(ExtensionMap.OnCameraMoveCanceledListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCameraMoveCanceled() {
    listener.onCameraMoveCanceled();
  }
}
