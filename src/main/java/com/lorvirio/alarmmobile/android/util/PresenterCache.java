package com.lorvirio.alarmmobile.android.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store that keeps presenters (and handed-off items) across configuration changes,
 * keyed by the view's presenter key or a mailbox name.
 */
public final class PresenterCache {

    private static final PresenterCache INSTANCE = new PresenterCache();

    private final Map<String, Object> mCache = new HashMap<>();

    private PresenterCache() {
    }

    public static PresenterCache getInstance() {
        return INSTANCE;
    }

    public synchronized void cache(String key, Object value) {
        mCache.put(key, value);
    }

    public synchronized Object get(String key) {
        return mCache.get(key);
    }

    public synchronized Object remove(String key) {
        return mCache.remove(key);
    }

    public synchronized void clear() {
        mCache.clear();
    }
}
