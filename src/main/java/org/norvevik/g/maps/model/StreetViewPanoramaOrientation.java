/*
 * Holds a library Street View orientation, as click listeners receive it.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.XObject;

public class StreetViewPanoramaOrientation extends XObject {

  public StreetViewPanoramaOrientation(Object instance) {
    super(instance);
  }
}
