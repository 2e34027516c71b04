/*
 * Lets layouts use one view class for Google and Huawei maps by holding the platform map view
 * inside a FrameLayout. The constructor builds and adds the platform view, getMapAsync hands back
 * the map wrapped in ExtensionMap, and the lifecycle methods forward to that view, so the host
 * must call them from its own lifecycle.
 */
package org.norvevik.g.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMapOptions;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

/**
 * The map view for layouts: holds a Google MapView, or a Huawei one when isHms(), and passes the
 * lifecycle calls on to it.
 */
public class MapView extends FrameLayout {
  /**
   * Only the field that matches isHms() at construction is set. Later methods pick their field by
   * isHms() again, so the flag must not change, or a null field is used.
   */
  private com.google.android.gms.maps.MapView gView;
  private com.huawei.hms.maps.MapView hView;

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Layout attributes become GoogleMapOptions only for the Google view; the Huawei view is built
    // from the context alone.
    if (isHms()) addView(hView = new com.huawei.hms.maps.MapView(context));
    else addView(gView = new com.google.android.gms.maps.MapView(context, GoogleMapOptions.createFromAttributes(context, attrs)));
  }

  public void getMapAsync(OnMapReadyCallback callback) {
    // Each ready map is wrapped in a new ExtensionMap before the callback gets it.
    if (isHms()) hView.getMapAsync(map -> callback.onMapReady(new ExtensionMap(map)));
    else gView.getMapAsync(map -> callback.onMapReady(new ExtensionMap(map)));
  }

  public void onCreate(Bundle savedInstanceState) {
    if (isHms()) hView.onCreate(savedInstanceState);
    else gView.onCreate(savedInstanceState);
  }

  public void onResume() {
    if (isHms()) hView.onResume();
    else gView.onResume();
  }

  public void onPause() {
    if (isHms()) hView.onPause();
    else gView.onPause();
  }

  public void onDestroy() {
    if (isHms()) hView.onDestroy();
    else gView.onDestroy();
  }

  public void onLowMemory() {
    if (isHms()) hView.onLowMemory();
    else gView.onLowMemory();
  }
}
