/*
 * Wraps a platform map and gives one set of map calls for both the Google and the Huawei map
 * library. Every method checks isHms() when it is called, takes the platform map through g() or
 * h(), unwraps its argument with getHInstance() or getGInstance(), and wraps any platform result
 * in a new wrapper object. The nested listener interfaces carry map events: each has default
 * getters that yield a Google or a Huawei listener for it, and the setters here register the one
 * for the active platform.
 */
package org.norvevik.g.maps;

import com.google.android.gms.maps.GoogleMap;
import com.huawei.hms.maps.HuaweiMap;

import org.norvevik.g.maps.model.Circle;
import org.norvevik.g.maps.model.GroundOverlay;
import org.norvevik.g.maps.model.IndoorBuilding;
import org.norvevik.g.maps.model.LatLng;
import org.norvevik.g.maps.model.Marker;
import org.norvevik.g.maps.model.MarkerOptions;
import org.norvevik.g.maps.model.Polyline;
import org.norvevik.g.maps.model.PolylineOptions;
import org.norvevik.g.utils.XObject;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

/**
 * The map: a Google GoogleMap, or a Huawei HuaweiMap when isHms().
 */
public class ExtensionMap extends XObject {

  /**
   * The instance goes to XObject as given; MapView passes the GoogleMap or HuaweiMap it gets from
   * getMapAsync.
   */
  public ExtensionMap(Object instance) {
    super(instance);
  }

  /**
   * Casts the base instance to GoogleMap. It is called only on branches where isHms() is false, so
   * the cast holds only if the map was built as a GoogleMap.
   */
  private GoogleMap g() {
    return (GoogleMap) getGInstance();
  }

  /**
   * Huawei counterpart of g(), reached only when isHms() is true.
   */
  private HuaweiMap h() {
    return (HuaweiMap) getHInstance();
  }

  /**
   * Unwraps the options for the active platform, adds the marker there and wraps the returned
   * platform marker in a new Marker. The options must hold an instance of the same platform, or
   * the cast throws ClassCastException.
   */
  public Marker addMarker(MarkerOptions options) {
    return new Marker(isHms() ? h().addMarker((com.huawei.hms.maps.model.MarkerOptions) options.getHInstance())
        : g().addMarker((com.google.android.gms.maps.model.MarkerOptions) options.getGInstance()));
  }

  /**
   * Same flow as addMarker, for polylines: the options are unwrapped per platform and the result
   * is wrapped in a new Polyline.
   */
  public Polyline addPolyline(PolylineOptions options) {
    return new Polyline(isHms() ? h().addPolyline((com.huawei.hms.maps.model.PolylineOptions) options.getHInstance())
        : g().addPolyline((com.google.android.gms.maps.model.PolylineOptions) options.getGInstance()));
  }

  /**
   * Applies the camera update at once, with no animation. The update wrapper must hold a
   * CameraUpdate of the active platform, or the cast fails.
   */
  public void moveCamera(CameraUpdate update) {
    if (isHms()) h().moveCamera((com.huawei.hms.maps.CameraUpdate) update.getHInstance());
    else g().moveCamera((com.google.android.gms.maps.CameraUpdate) update.getGInstance());
  }

  /**
   * Like moveCamera, but the platform map animates the change.
   */
  public void animateCamera(CameraUpdate update) {
    if (isHms()) h().animateCamera((com.huawei.hms.maps.CameraUpdate) update.getHInstance());
    else g().animateCamera((com.google.android.gms.maps.CameraUpdate) update.getGInstance());
  }

  /**
   * Removes everything added to the platform map. Marker and Polyline wrappers returned earlier
   * still exist but refer to removed objects.
   */
  public void clear() {
    if (isHms()) h().clear();
    else g().clear();
  }

  /**
   * Returns a new UiSettings wrapper on every call, built from whichever platform settings object
   * the ternary picks.
   */
  public UiSettings getUiSettings() {
    return new UiSettings(isHms() ? h().getUiSettings() : g().getUiSettings());
  }

  /**
   * The listener must not be null, because its adapter getter is called on it before the platform
   * map is reached.
   */
  public void setOnMapClickListener(OnMapClickListener listener) {
    if (isHms()) h().setOnMapClickListener(listener.getHInstanceOnMapClickListener());
    else g().setOnMapClickListener(listener.getGInstanceOnMapClickListener());
  }

  /**
   * Registers the load callback the same way as the click listener: the callback's own default
   * getter turns it into a Google or Huawei callback.
   */
  public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
    if (isHms()) h().setOnMapLoadedCallback(callback.getHInstanceOnMapLoadedCallback());
    else g().setOnMapLoadedCallback(callback.getGInstanceOnMapLoadedCallback());
  }

  /**
   * Receives camera-move-canceled events with no argument. Only onCameraMoveCanceled is abstract,
   * so a lambda can implement it; the three getters delegate to
   * CameraMoveCanceledListenerDefaults, passing this listener.
   */
  public interface OnCameraMoveCanceledListener {
    void onCameraMoveCanceled();

    default GoogleMap.OnCameraMoveCanceledListener getGInstanceOnCameraMoveCanceledListener() {
      return CameraMoveCanceledListenerDefaults.$default$getGInstanceOnCameraMoveCanceledListener(this);
    }

    default HuaweiMap.OnCameraMoveCanceledListener getHInstanceOnCameraMoveCanceledListener() {
      return CameraMoveCanceledListenerDefaults.$default$getHInstanceOnCameraMoveCanceledListener(this);
    }

    default Object getZInstanceOnCameraMoveCanceledListener() {
      return CameraMoveCanceledListenerDefaults.$default$getZInstanceOnCameraMoveCanceledListener(this);
    }
  }

  /**
   * Called while the camera moves. It has one abstract method, so a lambda fits, and its getters
   * delegate to CameraMoveListenerDefaults with this listener.
   */
  public interface OnCameraMoveListener {
    void onCameraMove();

    default GoogleMap.OnCameraMoveListener getGInstanceOnCameraMoveListener() {
      return CameraMoveListenerDefaults.$default$getGInstanceOnCameraMoveListener(this);
    }

    default HuaweiMap.OnCameraMoveListener getHInstanceOnCameraMoveListener() {
      return CameraMoveListenerDefaults.$default$getHInstanceOnCameraMoveListener(this);
    }

    default Object getZInstanceOnCameraMoveListener() {
      return CameraMoveListenerDefaults.$default$getZInstanceOnCameraMoveListener(this);
    }
  }

  /**
   * The reason int is passed on just as the platform gave it, not mapped between platforms, so
   * compare it against the active platform's constants.
   */
  public interface OnCameraMoveStartedListener {
    void onCameraMoveStarted(int reason);

    default GoogleMap.OnCameraMoveStartedListener getGInstanceOnCameraMoveStartedListener() {
      return CameraMoveStartedListenerDefaults.$default$getGInstanceOnCameraMoveStartedListener(this);
    }

    default HuaweiMap.OnCameraMoveStartedListener getHInstanceOnCameraMoveStartedListener() {
      return CameraMoveStartedListenerDefaults.$default$getHInstanceOnCameraMoveStartedListener(this);
    }

    default Object getZInstanceOnCameraMoveStartedListener() {
      return CameraMoveStartedListenerDefaults.$default$getZInstanceOnCameraMoveStartedListener(this);
    }
  }

  /**
   * Gets a clicked circle as a Circle built from the platform circle; its getters come from
   * CircleClickListenerDefaults.
   */
  public interface OnCircleClickListener {
    void onCircleClick(Circle circle);

    default GoogleMap.OnCircleClickListener getGInstanceOnCircleClickListener() {
      return CircleClickListenerDefaults.$default$getGInstanceOnCircleClickListener(this);
    }

    default HuaweiMap.OnCircleClickListener getHInstanceOnCircleClickListener() {
      return CircleClickListenerDefaults.$default$getHInstanceOnCircleClickListener(this);
    }

    default Object getZInstanceOnCircleClickListener() {
      return CircleClickListenerDefaults.$default$getZInstanceOnCircleClickListener(this);
    }
  }

  /**
   * Gets a clicked ground overlay wrapped in GroundOverlay; getters delegate to
   * GroundOverlayClickListenerDefaults.
   */
  public interface OnGroundOverlayClickListener {
    void onGroundOverlayClick(GroundOverlay groundOverlay);

    default GoogleMap.OnGroundOverlayClickListener getGInstanceOnGroundOverlayClickListener() {
      return GroundOverlayClickListenerDefaults.$default$getGInstanceOnGroundOverlayClickListener(this);
    }

    default HuaweiMap.OnGroundOverlayClickListener getHInstanceOnGroundOverlayClickListener() {
      return GroundOverlayClickListenerDefaults.$default$getHInstanceOnGroundOverlayClickListener(this);
    }

    default Object getZInstanceOnGroundOverlayClickListener() {
      return GroundOverlayClickListenerDefaults.$default$getZInstanceOnGroundOverlayClickListener(this);
    }
  }

  /**
   * Has two abstract methods, so it cannot be a lambda; an implementation must supply both
   * onIndoorBuildingFocused and onIndoorLevelActivated.
   */
  public interface OnIndoorStateChangeListener {
    void onIndoorBuildingFocused();
    void onIndoorLevelActivated(IndoorBuilding indoorBuilding);

    default GoogleMap.OnIndoorStateChangeListener getGInstanceOnIndoorStateChangeListener() {
      return IndoorStateChangeListenerDefaults.$default$getGInstanceOnIndoorStateChangeListener(this);
    }

    default HuaweiMap.OnIndoorStateChangeListener getHInstanceOnIndoorStateChangeListener() {
      return IndoorStateChangeListenerDefaults.$default$getHInstanceOnIndoorStateChangeListener(this);
    }

    default Object getZInstanceOnIndoorStateChangeListener() {
      return IndoorStateChangeListenerDefaults.$default$getZInstanceOnIndoorStateChangeListener(this);
    }
  }

  /**
   * Gets the marker whose info window was clicked, as a Marker wrapped from the platform marker.
   */
  public interface OnInfoWindowClickListener {
    void onInfoWindowClick(Marker marker);

    default GoogleMap.OnInfoWindowClickListener getGInstanceOnInfoWindowClickListener() {
      return InfoWindowClickListenerDefaults.$default$getGInstanceOnInfoWindowClickListener(this);
    }

    default HuaweiMap.OnInfoWindowClickListener getHInstanceOnInfoWindowClickListener() {
      return InfoWindowClickListenerDefaults.$default$getHInstanceOnInfoWindowClickListener(this);
    }

    default Object getZInstanceOnInfoWindowClickListener() {
      return InfoWindowClickListenerDefaults.$default$getZInstanceOnInfoWindowClickListener(this);
    }
  }

  /**
   * Gets the marker whose info window closed, wrapped the same way as for clicks.
   */
  public interface OnInfoWindowCloseListener {
    void onInfoWindowClose(Marker marker);

    default GoogleMap.OnInfoWindowCloseListener getGInstanceOnInfoWindowCloseListener() {
      return InfoWindowCloseListenerDefaults.$default$getGInstanceOnInfoWindowCloseListener(this);
    }

    default HuaweiMap.OnInfoWindowCloseListener getHInstanceOnInfoWindowCloseListener() {
      return InfoWindowCloseListenerDefaults.$default$getHInstanceOnInfoWindowCloseListener(this);
    }

    default Object getZInstanceOnInfoWindowCloseListener() {
      return InfoWindowCloseListenerDefaults.$default$getZInstanceOnInfoWindowCloseListener(this);
    }
  }

  /**
   * Gets the marker whose info window was long-pressed; getters delegate to
   * InfoWindowLongClickListenerDefaults.
   */
  public interface OnInfoWindowLongClickListener {
    void onInfoWindowLongClick(Marker marker);

    default GoogleMap.OnInfoWindowLongClickListener getGInstanceOnInfoWindowLongClickListener() {
      return InfoWindowLongClickListenerDefaults.$default$getGInstanceOnInfoWindowLongClickListener(this);
    }

    default HuaweiMap.OnInfoWindowLongClickListener getHInstanceOnInfoWindowLongClickListener() {
      return InfoWindowLongClickListenerDefaults.$default$getHInstanceOnInfoWindowLongClickListener(this);
    }

    default Object getZInstanceOnInfoWindowLongClickListener() {
      return InfoWindowLongClickListenerDefaults.$default$getZInstanceOnInfoWindowLongClickListener(this);
    }
  }

  /**
   * The clicked point arrives as a LatLng wrapping the platform point; setOnMapClickListener
   * registers this listener.
   */
  public interface OnMapClickListener {
    void onMapClick(LatLng latLng);

    default GoogleMap.OnMapClickListener getGInstanceOnMapClickListener() {
      return MapClickListenerDefaults.$default$getGInstanceOnMapClickListener(this);
    }

    default HuaweiMap.OnMapClickListener getHInstanceOnMapClickListener() {
      return MapClickListenerDefaults.$default$getHInstanceOnMapClickListener(this);
    }

    default Object getZInstanceOnMapClickListener() {
      return MapClickListenerDefaults.$default$getZInstanceOnMapClickListener(this);
    }
  }

  /**
   * Registered through setOnMapLoadedCallback; onMapLoaded takes no argument.
   */
  public interface OnMapLoadedCallback {
    void onMapLoaded();

    default GoogleMap.OnMapLoadedCallback getGInstanceOnMapLoadedCallback() {
      return MapLoadedCallbackDefaults.$default$getGInstanceOnMapLoadedCallback(this);
    }

    default HuaweiMap.OnMapLoadedCallback getHInstanceOnMapLoadedCallback() {
      return MapLoadedCallbackDefaults.$default$getHInstanceOnMapLoadedCallback(this);
    }

    default Object getZInstanceOnMapLoadedCallback() {
      return MapLoadedCallbackDefaults.$default$getZInstanceOnMapLoadedCallback(this);
    }
  }

  /**
   * The long-pressed point arrives as a LatLng wrapping the platform point; getters delegate to
   * MapLongClickListenerDefaults.
   */
  public interface OnMapLongClickListener {
    void onMapLongClick(LatLng latLng);

    default GoogleMap.OnMapLongClickListener getGInstanceOnMapLongClickListener() {
      return MapLongClickListenerDefaults.$default$getGInstanceOnMapLongClickListener(this);
    }

    default HuaweiMap.OnMapLongClickListener getHInstanceOnMapLongClickListener() {
      return MapLongClickListenerDefaults.$default$getHInstanceOnMapLongClickListener(this);
    }

    default Object getZInstanceOnMapLongClickListener() {
      return MapLongClickListenerDefaults.$default$getZInstanceOnMapLongClickListener(this);
    }
  }

  /**
   * The boolean is returned to the platform map unchanged. For Google Maps, true marks the click
   * as consumed, and the default marker behaviour is then skipped.
   */
  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);

    default GoogleMap.OnMarkerClickListener getGInstanceOnMarkerClickListener() {
      return MarkerClickListenerDefaults.$default$getGInstanceOnMarkerClickListener(this);
    }

    default HuaweiMap.OnMarkerClickListener getHInstanceOnMarkerClickListener() {
      return MarkerClickListenerDefaults.$default$getHInstanceOnMarkerClickListener(this);
    }

    default Object getZInstanceOnMarkerClickListener() {
      return MarkerClickListenerDefaults.$default$getZInstanceOnMarkerClickListener(this);
    }
  }

  /**
   * Has three abstract methods, one per drag phase, so it cannot be a lambda; the platform calls
   * start, then drag repeatedly, then end.
   */
  public interface OnMarkerDragListener {
    void onMarkerDragStart(Marker marker);
    void onMarkerDrag(Marker marker);
    void onMarkerDragEnd(Marker marker);

    default GoogleMap.OnMarkerDragListener getGInstanceOnMarkerDragListener() {
      return MarkerDragListenerDefaults.$default$getGInstanceOnMarkerDragListener(this);
    }

    default HuaweiMap.OnMarkerDragListener getHInstanceOnMarkerDragListener() {
      return MarkerDragListenerDefaults.$default$getHInstanceOnMarkerDragListener(this);
    }

    default Object getZInstanceOnMarkerDragListener() {
      return MarkerDragListenerDefaults.$default$getZInstanceOnMarkerDragListener(this);
    }
  }
}
