// Stand-in for the Huawei HMS Maps SDK (com.huawei.hms:maps, not served): OnMapReadyCallback.
package com.huawei.hms.maps;

public interface OnMapReadyCallback {
    void onMapReady(HuaweiMap map);
}
