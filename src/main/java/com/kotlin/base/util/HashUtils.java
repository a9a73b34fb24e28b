package com.kotlin.base.util;

/**
 * Utility class that does all sorts of common operations
 * used when computing a hash code of an object.
 */
public final class HashUtils {

    /**
     * An initial value for a {@code hashCode}, to which is added contributions
     * from fields.
     */
    public static final int SEED = 17;
    public static final int MULTIPLIER = 37;

    private HashUtils() {
        super();
    }


    public static int hashBoolean(int seed, boolean b) {
        return hashInt(seed, b ? 1 : 0);
    }


    public static int hashObject(int seed, Object obj) {
        return hashInt(seed, obj != null ? obj.hashCode() : 0);
    }


    public static boolean equalObjects(Object obj1, Object obj2) {
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }


    public static boolean equalArrays(final Object[] array1,
                                      final Object[] array2) {
        if (array1 == null) {
            return array2 == null;
        }
        if (array2 == null) {
            return false;
        }
        if (array1.length != array2.length) {
            return false;
        }
        for (int index = 0; index < array1.length; index++) {
            if (!equalObjects(array1[index], array2[index])) {
                return false;
            }
        }
        return true;
    }


    public static int hashInt(int seed, int iVal2) {
        return MULTIPLIER * seed + iVal2;
    }
}
