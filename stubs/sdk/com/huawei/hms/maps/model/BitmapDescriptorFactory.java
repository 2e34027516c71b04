// Stand-in for the Huawei HMS Maps SDK (com.huawei.hms:maps, not served): BitmapDescriptorFactory.
package com.huawei.hms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor();
    }
}
