/*
 * Holds a platform camera update built by CameraUpdateFactory.
 */
package org.norvevik.g.maps;

import org.norvevik.g.utils.XObject;

public class CameraUpdate extends XObject {

  public CameraUpdate(Object instance) {
    super(instance);
  }
}
