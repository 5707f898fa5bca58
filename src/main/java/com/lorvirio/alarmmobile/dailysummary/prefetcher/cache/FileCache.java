/*
 * Stores downloaded files in one cache folder, locating each entry by a key through the file-name
 * algorithm and a key filter. To add an entry, a caller first calls createTempFile to get a new,
 * empty file named from the key with a ".tmp" suffix, then fills it, then calls persistFile, which
 * renames it to the same name without the suffix. deleteFile and clearCache remove entries.
 * ensureCacheSize passes the folder and the extension filter to the limit strategy.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher.cache;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.File;
import java.io.IOException;

public class FileCache {

    private static final String TAG = "DS_" + FileCache.class.getSimpleName();
    private final File mCacheFolder;
    private final FileNameAlgorithm mFileNameAlg;
    private final CacheLimitStrategy mCacheLimitStrategy;
    private final FileExtensionFilter mFileExtensionFilter;

    /**
     * Package-private, so instances are built elsewhere in this package with the folder and its
     * helper objects passed in.
     */
    FileCache(File cacheFolder,
              FileNameAlgorithm fileNameAlg,
              CacheLimitStrategy cacheLimitStrategy,
              FileExtensionFilter fileExtensionFilter) {
        this.mCacheFolder = cacheFolder;
        this.mFileNameAlg = fileNameAlg;
        this.mCacheLimitStrategy = cacheLimitStrategy;
        this.mFileExtensionFilter = fileExtensionFilter;
    }

    @Nullable
    public File getFile(String key) {
        // listFiles returns null when the folder is missing or cannot be listed. If several files
        // match the key, the first in the listing wins, and File does not define the listing
        // order.
        File[] files = mCacheFolder.listFiles(new FileKeyFilter(mFileNameAlg, key));
        return (files == null || files.length == 0) ? null : files[0];
    }

    public void deleteFile(String key) {
        // Only that first match is removed. A failed delete is ignored, so the file may still be
        // there afterwards.
        File file = getFile(key);
        if (file != null) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    @Nullable
    public File createTempFile(String key) {
        File file = newFile(mCacheFolder, mFileNameAlg.getFileName(key) + ".tmp");
        boolean fileCreated;
        try {
            // createNewFile returns false when a file with that name already exists. A leftover
            // ".tmp" file for the same key therefore makes this return null instead of reusing the
            // file.
            fileCreated = file.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "Could not create file", e);
            return null;
        }
        return (fileCreated) ? file : null;
    }

    @Nullable
    public File persistFile(File fileFrom) {
        if (fileFrom == null || fileFrom.isDirectory()) {
            Log.w(TAG, "File is null or is a directory");
            return null;
        }
        String fileFromName = fileFrom.getName();
        // Only a single trailing ".tmp" is accepted. For "abc.tmp" the index is 3, and 3 + 4 = 7
        // equals the length, so the new name is "abc". For "a.tmp.tmp" the first match is at 1,
        // and 1 + 4 = 5 is not 9, so the file is rejected.
        int indexOfTmp = fileFromName.indexOf(".tmp");
        if (indexOfTmp == -1) {
            Log.w(TAG, "File is not temporary");
            return null;
        }
        boolean isTmpAtEnd = indexOfTmp + 4 == fileFromName.length();
        if (!isTmpAtEnd) {
            Log.w(TAG, "File does not end in temporary extension");
            return null;
        }
        String newName = fileFromName.substring(0, indexOfTmp);
        // The target is always placed in the cache folder, whatever folder fileFrom was in.
        File fileTo = newFile(mCacheFolder, newName);
        //noinspection RedundantIfStatement
        if (fileFrom.renameTo(fileTo)) {
            return fileTo;
        } else {
            return null;
        }
    }

    public void clearCache() {
        // This deletes every entry in the folder, not only the ones the key or extension filters
        // would match.
        File[] files = mCacheFolder.listFiles();
        if (files != null) {
            for (File file : files) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }


    public void ensureCacheSize() {
        mCacheLimitStrategy.ensureCacheLimit(mCacheFolder, mFileExtensionFilter);
    }

    /**
     * Overridable hook, so tests can replace how File objects are created.
     */
    @VisibleForTesting
    File newFile(File container, String fileName) {
        return new File(container, fileName);
    }

}
