package com.lorvirio.alarmmobile.dailysummary.prefetcher.cache;

/**
 * Maps a cache key to the name of its file.
 */
interface FileNameAlgorithm {

    String getFileName(String key);
}
