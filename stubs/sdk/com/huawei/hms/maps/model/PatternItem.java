// Stand-in for the Huawei HMS Maps SDK (com.huawei.hms:maps, not served): PatternItem, the base of Dash and Gap.
package com.huawei.hms.maps.model;

public class PatternItem {
}
