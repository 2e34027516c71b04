/*
 * Adapts an ExtensionMap.OnMarkerDragListener to the marker-drag listener type of GMS or HMS. An
 * XGettable listener supplies its stored native object, and any other listener is wrapped in a
 * newly built adapter. The Z helper selects the platform at call time.
 */
package org.norvevik.g.maps;

import com.huawei.hms.maps.HuaweiMap;

import org.norvevik.g.utils.GlobalEnvSetting;
import org.norvevik.g.utils.XGettable;

public final class MarkerDragListenerDefaults {

  public static com.google.android.gms.maps.GoogleMap.OnMarkerDragListener $default$getGInstanceOnMarkerDragListener(ExtensionMap.OnMarkerDragListener listener) {
    if(listener instanceof XGettable) {
      return (com.google.android.gms.maps.GoogleMap.OnMarkerDragListener)((XGettable)listener).getGInstance();
    } else {
      return new ExtensionMap$OnMarkerDragListener$1(listener);
    }
  }

  public static HuaweiMap.OnMarkerDragListener $default$getHInstanceOnMarkerDragListener(ExtensionMap.OnMarkerDragListener listener) {
    if(listener instanceof XGettable) {
      // Relies on getHInstance returning the HMS drag-listener type; any other type throws
      // ClassCastException.
      return (HuaweiMap.OnMarkerDragListener)((XGettable)listener).getHInstance();
    } else {
      return new ExtensionMap$OnMarkerDragListener$2(listener);
    }
  }

  public static Object $default$getZInstanceOnMarkerDragListener(ExtensionMap.OnMarkerDragListener listener) {
    // Calls the listener's own getter for whichever platform is active.
    return GlobalEnvSetting.isHms()?listener.getHInstanceOnMarkerDragListener():listener.getGInstanceOnMarkerDragListener();
  }
}
