package com.lorvirio.alarmmobile.dailysummary.prefetcher.cache;

import java.io.FileFilter;

/**
 * Selects the files of the cache that count toward its limit.
 */
interface FileExtensionFilter extends FileFilter {
}
