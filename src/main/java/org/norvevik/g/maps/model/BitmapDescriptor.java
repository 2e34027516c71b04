/*
 * Holds a library image descriptor, as BitmapDescriptorFactory makes it, for marker icons.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.XObject;

public class BitmapDescriptor extends XObject {

  public BitmapDescriptor(Object instance) {
    super(instance);
  }
}
