package org.norvevik.g.maps;

import org.norvevik.g.maps.model.Circle;

/** Google form of the listener: calls it with the Google objects wrapped. */
class ExtensionMap$OnCircleClickListener$1 implements com.google.android.gms.maps.GoogleMap.OnCircleClickListener {
  private final ExtensionMap.OnCircleClickListener listener;

  ExtensionMap$OnCircleClickListener$1(ExtensionMap.OnCircleClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCircleClick(com.google.android.gms.maps.model.Circle circle) {
    listener.onCircleClick(new Circle(circle));
  }
}
