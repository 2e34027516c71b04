/*
 * Adds startResolutionForResult to the wrapper and forwards it with the given activity and request
 * code to the platform exception. The cast needs the wrapped exception to be the resolvable class
 * of the platform isHms() reports.
 */
package org.norvevik.g.common.api;

import android.app.Activity;
import android.content.IntentSender;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public class ResolvableApiException extends ApiException {

  public ResolvableApiException(Exception instance) {
    super(instance);
  }

  public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    if (isHms()) ((com.huawei.hms.common.ResolvableApiException) getHInstance()).startResolutionForResult(activity, requestCode);
    else ((com.google.android.gms.common.api.ResolvableApiException) getGInstance()).startResolutionForResult(activity, requestCode);
  }
}
