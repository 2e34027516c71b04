/*
 * Forwards Google indoor events to the wrapper listener. The focus event has no argument and is
 * passed straight through, and the activated building is wrapped first.
 */
package org.norvevik.g.maps;

import org.norvevik.g.maps.model.IndoorBuilding;

/** Google form of the listener: calls it with the Google objects wrapped. */
class ExtensionMap$OnIndoorStateChangeListener$1 implements com.google.android.gms.maps.GoogleMap.OnIndoorStateChangeListener {
  private final ExtensionMap.OnIndoorStateChangeListener listener;

  ExtensionMap$OnIndoorStateChangeListener$1(ExtensionMap.OnIndoorStateChangeListener listener) {
    this.listener = listener;
  }

  @Override
  public void onIndoorBuildingFocused() {
    listener.onIndoorBuildingFocused();
  }

  @Override
  public void onIndoorLevelActivated(com.google.android.gms.maps.model.IndoorBuilding indoorBuilding) {
    // The building is wrapped afresh on every call, so wrappers from separate events are never the
    // same object.
    listener.onIndoorLevelActivated(new IndoorBuilding(indoorBuilding));
  }
}
