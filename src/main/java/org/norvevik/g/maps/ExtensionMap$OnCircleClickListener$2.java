package org.norvevik.g.maps;

import org.norvevik.g.maps.model.Circle;

/** Huawei form of the listener: calls it with the Huawei objects wrapped. */
class ExtensionMap$OnCircleClickListener$2 implements com.huawei.hms.maps.HuaweiMap.OnCircleClickListener {
  private final ExtensionMap.OnCircleClickListener listener;

  ExtensionMap$OnCircleClickListener$2(ExtensionMap.OnCircleClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCircleClick(com.huawei.hms.maps.model.Circle circle) {
    listener.onCircleClick(new Circle(circle));
  }
}
