/*
 * Trims a cache folder, considering only the files that the given filter accepts.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher.cache;

import java.io.File;

interface CacheLimitStrategy {

    void ensureCacheLimit(File cacheFolder, FileExtensionFilter fileExtensionFilter);
}
