// Stand-in for the Huawei HMS Maps SDK (com.huawei.hms:maps, not served): GroundOverlay, with nothing of its own.
package com.huawei.hms.maps.model;

public class GroundOverlay {
}
