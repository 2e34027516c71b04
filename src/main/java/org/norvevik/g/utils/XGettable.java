package org.norvevik.g.utils;

/**
 * An object of this layer that stands for a Google object or a Huawei one.
 */
public interface XGettable {
  Object getGInstance();

  Object getHInstance();
}
