package com.lorvirio.alarmmobile.android.util;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The last response of each type. Invalidating a type keeps its response readable (screens keep
 * showing it) but marks it for refreshing; clearing removes it.
 */
public class PersistentCache {

    private final Map<Class<?>, BaseResponse> mResponses = new HashMap<>();
    private final Set<Class<?>> mInvalidated = new HashSet<>();

    public synchronized <T extends BaseResponse> void cacheResponse(T response) {
        if (response == null) {
            return;
        }
        mResponses.put(response.getClass(), response);
        mInvalidated.remove(response.getClass());
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends BaseResponse> T getCachedResponse(Class<T> responseType) {
        return (T) mResponses.get(responseType);
    }

    public synchronized <T extends BaseResponse> void clearCachedResponse(Class<T> responseType) {
        mResponses.remove(responseType);
        mInvalidated.remove(responseType);
    }

    /**
     * True when there is no response of the type or it was invalidated since it was cached.
     */
    public synchronized <T extends BaseResponse> boolean shouldRefreshCachedResponse(Class<T> responseType) {
        return !mResponses.containsKey(responseType) || mInvalidated.contains(responseType);
    }

    public synchronized <T extends BaseResponse> void invalidateCachedResponse(Class<T> responseType) {
        mInvalidated.add(responseType);
    }

    public synchronized void clearCache() {
        mResponses.clear();
        mInvalidated.clear();
    }
}
