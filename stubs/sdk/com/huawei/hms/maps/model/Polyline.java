// Stand-in for the Huawei HMS Maps SDK (com.huawei.hms:maps, not served): Polyline, drawn nowhere.
package com.huawei.hms.maps.model;

public class Polyline {
    public void remove() {
    }
}
