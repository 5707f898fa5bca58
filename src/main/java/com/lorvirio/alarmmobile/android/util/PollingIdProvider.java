package com.lorvirio.alarmmobile.android.util;

import java.util.Set;

/**
 * Something that knows which devices have a command in progress (are polling).
 */
public interface PollingIdProvider {

    Set<Integer> getPollingIds();

    boolean isPolling();

    boolean isPollingForId(int id);
}
