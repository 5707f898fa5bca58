/*
 * Gets one call once a prefetch has no requests left.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher.glide;

public interface GlidePrefetchListener {

    void onPrefetchFinished();
}
