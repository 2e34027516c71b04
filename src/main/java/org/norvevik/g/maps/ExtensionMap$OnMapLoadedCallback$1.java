package org.norvevik.g.maps;

/** Google form of the listener: calls it with the Google objects wrapped. */
class ExtensionMap$OnMapLoadedCallback$1 implements com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback {
  private final ExtensionMap.OnMapLoadedCallback listener;

  ExtensionMap$OnMapLoadedCallback$1(ExtensionMap.OnMapLoadedCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onMapLoaded() {
    listener.onMapLoaded();
  }
}
