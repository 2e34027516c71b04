/*
 * Holds a library indoor building object without adding operations.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.XObject;

public class IndoorBuilding extends XObject {

  public IndoorBuilding(Object instance) {
    super(instance);
  }
}
