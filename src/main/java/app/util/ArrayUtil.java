package app.util;

import java.util.Collection;

/**
 * Empty checks for lists and arrays (null counts as empty).
 */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
