/*
 * Builds marker icon descriptors from Android bitmaps with the library that isHms() selects, and
 * returns them wrapped.
 */
package org.norvevik.g.maps.model;

import android.graphics.Bitmap;

import static org.norvevik.g.utils.GlobalEnvSetting.isHms;

public final class BitmapDescriptorFactory {

  public static BitmapDescriptor fromBitmap(Bitmap image) {
    return new BitmapDescriptor(isHms() ? com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(image)
        : com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(image));
  }
}
