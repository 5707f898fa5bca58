/*
 * A single static check that treats a null list the same as an empty one.
 */
package com.lorvirio.alarmmobile.android.util;

import java.util.List;

public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
