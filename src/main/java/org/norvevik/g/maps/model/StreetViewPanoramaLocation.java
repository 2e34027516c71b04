/*
 * Holds a library Street View location, as change listeners receive it.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.XObject;

public class StreetViewPanoramaLocation extends XObject {

  public StreetViewPanoramaLocation(Object instance) {
    super(instance);
  }
}
