// Stand-in for the Huawei HMS base SDK (com.huawei.hms:base, not served): CommonStatusCodes.
package com.huawei.hms.common.api;

public final class CommonStatusCodes {
    public static final int RESOLUTION_REQUIRED = 6;
}
