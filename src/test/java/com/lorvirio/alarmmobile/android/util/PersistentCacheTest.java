/*
 * Checks the refresh rule of PersistentCache, which is keyed by response class. An empty slot
 * needs a refresh and a cached response does not. Invalidation marks a response for refresh
 * without removing it.
 */
package com.lorvirio.alarmmobile.android.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorvirio.alarmmobile.android.webservice.response.BaseResponse;

import org.junit.Test;

public class PersistentCacheTest {

    @Test
    public void invalidatedResponseStaysReadableButIsRefreshed() {
        PersistentCache cache = new PersistentCache();
        BaseResponse response = new BaseResponse();
        assertTrue(cache.shouldRefreshCachedResponse(BaseResponse.class));

        cache.cacheResponse(response);
        assertFalse(cache.shouldRefreshCachedResponse(BaseResponse.class));

        cache.invalidateCachedResponse(BaseResponse.class);
        assertSame(response, cache.getCachedResponse(BaseResponse.class));
        // Invalidation keeps the same response readable while still asking for a refresh. Caching
        // again clears the mark, and only clearCachedResponse removes the response.
        assertTrue(cache.shouldRefreshCachedResponse(BaseResponse.class));

        cache.cacheResponse(response);
        assertFalse(cache.shouldRefreshCachedResponse(BaseResponse.class));

        cache.clearCachedResponse(BaseResponse.class);
        assertNull(cache.getCachedResponse(BaseResponse.class));
    }
}
