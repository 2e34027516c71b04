/*
 * Holds a library circle object without adding any operations.
 */
package org.norvevik.g.maps.model;

import org.norvevik.g.utils.XObject;

public class Circle extends XObject {

  public Circle(Object instance) {
    super(instance);
  }
}
