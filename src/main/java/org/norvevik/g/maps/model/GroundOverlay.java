/*
 * Holds a library ground overlay object without adding operations.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.XObject;

public class GroundOverlay extends XObject {

  public GroundOverlay(Object instance) {
    super(instance);
  }
}
