/*
 * Orders files so that the most recently modified file comes first.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher.cache;

import java.io.File;
import java.util.Comparator;

public class NewestToOldestFileComparator implements Comparator<File> {

    @Override
    public int compare(File lhs, File rhs) {
        long diff = rhs.lastModified() - lhs.lastModified();
        // The long difference is mapped to -1, 0 or 1 rather than cast, which would truncate it to
        // an int.
        return diff < 0 ? -1 : diff > 0 ? 1 : 0;
    }

}
