/*
 * Declares this layer's three Street View listener interfaces: panorama change, click and long
 * click. Callers implement only the single callback. Each interface's default getters hand the
 * listener out in the Google Play services or Huawei HMS listener type, so map code can register
 * it with whichever library isHms() selects. Every getter passes this listener to a static method
 * of a matching Defaults class, which builds the result.
 */
package org.norvevik.g.maps;

import org.norvevik.g.maps.model.StreetViewPanoramaLocation;
import org.norvevik.g.maps.model.StreetViewPanoramaOrientation;

/**
 * Holds the Street View listener types.
 */
public class StreetViewPanorama {

  public interface OnStreetViewPanoramaChangeListener {
    /**
     * Receives this layer's StreetViewPanoramaLocation, not a library type.
     */
    void onStreetViewPanoramaChange(StreetViewPanoramaLocation streetViewPanoramaLocation);

    /**
     * Returns the listener as a Google Play services change listener; each call goes back to the
     * Defaults class, and nothing here keeps the result.
     */
    default com.google.android.gms.maps.StreetViewPanorama.OnStreetViewPanoramaChangeListener getGInstanceOnStreetViewPanoramaChangeListener() {
      return StreetViewPanoramaChangeListenerDefaults.$default$getGInstanceOnStreetViewPanoramaChangeListener(this);
    }

    default com.huawei.hms.maps.StreetViewPanorama.OnStreetViewPanoramaChangeListener getHInstanceOnStreetViewPanoramaChangeListener() {
      return StreetViewPanoramaChangeListenerDefaults.$default$getHInstanceOnStreetViewPanoramaChangeListener(this);
    }

    /**
     * Typed only as Object, so the caller must cast what it gets.
     */
    default Object getZInstanceOnStreetViewPanoramaChangeListener() {
      return StreetViewPanoramaChangeListenerDefaults.$default$getZInstanceOnStreetViewPanoramaChangeListener(this);
    }
  }

  public interface OnStreetViewPanoramaClickListener {
    /**
     * The click adapters $1 and $2 in this package call this with the library orientation already
     * wrapped.
     */
    void onStreetViewPanoramaClick(StreetViewPanoramaOrientation streetViewPanoramaOrientation);

    default com.google.android.gms.maps.StreetViewPanorama.OnStreetViewPanoramaClickListener getGInstanceOnStreetViewPanoramaClickListener() {
      return StreetViewPanoramaClickListenerDefaults.$default$getGInstanceOnStreetViewPanoramaClickListener(this);
    }

    default com.huawei.hms.maps.StreetViewPanorama.OnStreetViewPanoramaClickListener getHInstanceOnStreetViewPanoramaClickListener() {
      return StreetViewPanoramaClickListenerDefaults.$default$getHInstanceOnStreetViewPanoramaClickListener(this);
    }

    default Object getZInstanceOnStreetViewPanoramaClickListener() {
      return StreetViewPanoramaClickListenerDefaults.$default$getZInstanceOnStreetViewPanoramaClickListener(this);
    }
  }

  public interface OnStreetViewPanoramaLongClickListener {
    /**
     * Called by the long-click adapters $1 and $2 with the orientation already wrapped.
     */
    void onStreetViewPanoramaLongClick(StreetViewPanoramaOrientation streetViewPanoramaOrientation);

    default com.google.android.gms.maps.StreetViewPanorama.OnStreetViewPanoramaLongClickListener getGInstanceOnStreetViewPanoramaLongClickListener() {
      return StreetViewPanoramaLongClickListenerDefaults.$default$getGInstanceOnStreetViewPanoramaLongClickListener(this);
    }

    default com.huawei.hms.maps.StreetViewPanorama.OnStreetViewPanoramaLongClickListener getHInstanceOnStreetViewPanoramaLongClickListener() {
      return StreetViewPanoramaLongClickListenerDefaults.$default$getHInstanceOnStreetViewPanoramaLongClickListener(this);
    }

    default Object getZInstanceOnStreetViewPanoramaLongClickListener() {
      return StreetViewPanoramaLongClickListenerDefaults.$default$getZInstanceOnStreetViewPanoramaLongClickListener(this);
    }
  }
}
