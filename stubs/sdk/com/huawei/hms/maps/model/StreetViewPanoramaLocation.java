// Stand-in for the Huawei HMS Maps SDK (com.huawei.hms:maps, not served): StreetViewPanoramaLocation, with nothing of its own.
package com.huawei.hms.maps.model;

public class StreetViewPanoramaLocation {
}
