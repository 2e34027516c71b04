package org.norvevik.g.maps.model;

import org.norvevik.g.utils.XObject;

/**
 * One piece of a line pattern: a Dash or a Gap.
 */
public class PatternItem extends XObject {

  public PatternItem(Object instance) {
    super(instance);
  }
}
