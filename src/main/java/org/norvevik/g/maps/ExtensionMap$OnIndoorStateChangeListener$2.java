/*
 * Forwards Huawei indoor events to the wrapper listener. The focus event has no argument and goes
 * straight through, and the activated building is wrapped first.
 */
package org.norvevik.g.maps;

import org.norvevik.g.maps.model.IndoorBuilding;

/** Huawei form of the listener: calls it with the Huawei objects wrapped. */
class ExtensionMap$OnIndoorStateChangeListener$2 implements com.huawei.hms.maps.HuaweiMap.OnIndoorStateChangeListener {
  private final ExtensionMap.OnIndoorStateChangeListener listener;

  ExtensionMap$OnIndoorStateChangeListener$2(ExtensionMap.OnIndoorStateChangeListener listener) {
    this.listener = listener;
  }

  @Override
  public void onIndoorBuildingFocused() {
    listener.onIndoorBuildingFocused();
  }

  @Override
  public void onIndoorLevelActivated(com.huawei.hms.maps.model.IndoorBuilding indoorBuilding) {
    // A fresh IndoorBuilding is built per event, so wrappers from two events are distinct objects.
    listener.onIndoorLevelActivated(new IndoorBuilding(indoorBuilding));
  }
}
