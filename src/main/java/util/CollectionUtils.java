/*
 * Null-safe emptiness check; a null collection counts as empty.
 */
package util;

import java.util.Collection;

public class CollectionUtils {

    public static <Type> boolean isNullOrEmpty(Collection<Type> collection) {
        return collection == null || collection.isEmpty();
    }
}
