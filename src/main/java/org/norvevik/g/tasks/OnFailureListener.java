/*
 * Callback for a failed Task, with any library API exception already converted.
 */
package org.norvevik.g.tasks;

public interface OnFailureListener {
  void onFailure(Exception e);
}
