/*
 * Callback for a successful Task, given the result already wrapped.
 */
package org.norvevik.g.tasks;

public interface OnSuccessListener<T> {
  void onSuccess(T result);
}
