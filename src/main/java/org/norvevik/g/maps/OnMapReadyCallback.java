package org.norvevik.g.maps;

/**
 * Gets the map once it is ready.
 */
public interface OnMapReadyCallback {
  void onMapReady(ExtensionMap map);
}
