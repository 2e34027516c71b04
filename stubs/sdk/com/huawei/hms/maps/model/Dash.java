// Stand-in for the Huawei HMS Maps SDK (com.huawei.hms:maps, not served): a Dash of a line pattern.
package com.huawei.hms.maps.model;

public class Dash extends PatternItem {
    public Dash(float length) {
    }
}
