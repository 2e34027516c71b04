package org.norvevik.g.maps;

import org.norvevik.g.maps.model.GroundOverlay;

/** Huawei form of the listener: calls it with the Huawei objects wrapped. */
class ExtensionMap$OnGroundOverlayClickListener$2 implements com.huawei.hms.maps.HuaweiMap.OnGroundOverlayClickListener {
  private final ExtensionMap.OnGroundOverlayClickListener listener;

  ExtensionMap$OnGroundOverlayClickListener$2(ExtensionMap.OnGroundOverlayClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onGroundOverlayClick(com.huawei.hms.maps.model.GroundOverlay groundOverlay) {
    listener.onGroundOverlayClick(new GroundOverlay(groundOverlay));
  }
}
