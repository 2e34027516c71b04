/*
 * Converts an object to text, returning a default, or "null", when it is null.
 */
package util;

public final class ObjectUtils {

    public static String toStringOrNull(final Object o) {
        return toStringOrDefault(o, "null");
    }

    public static String toStringOrDefault(final Object o, final String defaultValue) {
        return o != null ? o.toString() : defaultValue;
    }
}
