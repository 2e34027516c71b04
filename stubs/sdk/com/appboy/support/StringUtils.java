// Stand-in for the Appboy (Braze 8.x) StringUtils.
package com.appboy.support;

public final class StringUtils {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
