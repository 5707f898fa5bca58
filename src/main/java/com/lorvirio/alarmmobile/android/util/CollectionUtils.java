/*
 * A single static check that treats a null collection the same as an empty one.
 */
package com.lorvirio.alarmmobile.android.util;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
