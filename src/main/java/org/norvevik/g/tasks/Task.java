/*
 * Wraps a Google Play services or Huawei HMS task and lets callers attach this layer's listeners
 * to it. Each add method registers a lambda on the library task chosen by isHms(). Success results
 * pass through the Wrapper before they reach the listener, and failures are converted to this
 * layer's exception types. Both add methods return this, so calls can be chained.
 */
package org.norvevik.g.tasks;

import org.norvevik.g.common.api.ApiException;
import org.norvevik.g.common.api.ResolvableApiException;
import org.norvevik.g.utils.XObject;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

/**
 * A Google or Huawei task. Results reach the listeners through the wrapper; API exceptions reach
 * them as this layer's ApiException or ResolvableApiException.
 */
public class Task<T> extends XObject {
  /**
   * Supplied by whoever creates the Task; it decides what the listener sees as T.
   */
  private final Wrapper<T> wrapper;

  public Task(Object instance, Wrapper<T> wrapper) {
    super(instance);
    this.wrapper = wrapper;
  }

  @SuppressWarnings("unchecked")
  public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
    if (isHms()) ((com.huawei.hmf.tasks.Task<Object>) getHInstance()).addOnSuccessListener(r -> listener.onSuccess(wrapper.wrap(r)));
    else ((com.google.android.gms.tasks.Task<Object>) getGInstance()).addOnSuccessListener(r -> listener.onSuccess(wrapper.wrap(r)));
    return this;
  }

  public Task<T> addOnFailureListener(OnFailureListener listener) {
    // ResolvableApiException is tested first because it extends ApiException; any other exception
    // reaches the listener unchanged.
    if (isHms()) ((com.huawei.hmf.tasks.Task<?>) getHInstance()).addOnFailureListener(e -> listener.onFailure(
        e instanceof com.huawei.hms.common.ResolvableApiException ? new ResolvableApiException(e)
            : e instanceof com.huawei.hms.common.ApiException ? new ApiException(e) : e));
    else ((com.google.android.gms.tasks.Task<?>) getGInstance()).addOnFailureListener(e -> listener.onFailure(
        e instanceof com.google.android.gms.common.api.ResolvableApiException ? new ResolvableApiException(e)
            : e instanceof com.google.android.gms.common.api.ApiException ? new ApiException(e) : e));
    return this;
  }

  /**
   * Turns a Google or Huawei result into this layer's.
   */
  public interface Wrapper<T> {
    T wrap(Object result);
  }
}
