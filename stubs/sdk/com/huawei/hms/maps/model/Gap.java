// Stand-in for the Huawei HMS Maps SDK (com.huawei.hms:maps, not served): a Gap of a line pattern.
package com.huawei.hms.maps.model;

public class Gap extends PatternItem {
    public Gap(float length) {
    }
}
