// Stand-in for the Huawei HMS Maps SDK (com.huawei.hms:maps, not served): CameraUpdate, holding nothing.
package com.huawei.hms.maps;

public class CameraUpdate {
}
