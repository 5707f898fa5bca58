/*
 * Configures and creates a FileCache. build makes the cache folder, then passes the cache three
 * pieces: the MD5 naming function, a limit strategy that deletes files beyond maxFiles, and a
 * filter that counts only finished files.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher.cache;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Builds a {@link FileCache} in a folder of the app's cache directory. File names are the MD5 of
 * the key; only the newest {@link #setMaxFiles(int) maxFiles} persisted files are kept.
 */
public class Builder {

    private static final int DEFAULT_MAX_FILES = 20;
    /**
     * Files with this suffix are in progress, so the limit filter leaves them out of the count and
     * never deletes them.
     */
    private static final String TMP_EXTENSION = ".tmp";

    private Context mContext;
    private String mFolderName = "files";
    private int mMaxFiles = DEFAULT_MAX_FILES;

    public Builder setContext(Context context) {
        mContext = context.getApplicationContext();
        return this;
    }

    public Builder setFolderName(String folderName) {
        mFolderName = folderName;
        return this;
    }

    public Builder setMaxFiles(int maxFiles) {
        mMaxFiles = maxFiles;
        return this;
    }

    public FileCache build() {
        // build needs setContext to have been called first, because mContext is dereferenced here.
        File folder = new File(mContext.getCacheDir(), mFolderName);
        //noinspection ResultOfMethodCallIgnored
        folder.mkdirs();
        // The lambda captures this copy, so a later setMaxFiles call does not change a cache that
        // has already been built.
        final int maxFiles = mMaxFiles;
        return new FileCache(folder,
                Builder::md5,
                (cacheFolder, filter) -> {
                    File[] files = cacheFolder.listFiles(filter);
                    // Nothing is trimmed when listFiles returns null, for example when the folder
                    // is missing, or when the count is within the limit.
                    if (files == null || files.length <= maxFiles) {
                        return;
                    }
                    // After sorting with NewestToOldestFileComparator, every entry from index
                    // maxFiles onward is deleted; with maxFiles 20 and 23 files, indices 20 to 22
                    // go.
                    Arrays.sort(files, new NewestToOldestFileComparator());
                    for (int i = maxFiles; i < files.length; i++) {
                        //noinspection ResultOfMethodCallIgnored
                        files[i].delete();
                    }
                },
                file -> file.isFile() && !file.getName().endsWith(TMP_EXTENSION));
    }

    static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // A signum of 1 keeps the digest positive, and %032x pads it to 32 hex digits, so a
            // digest whose first byte is 0x0a still begins with "0a".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // The fallback name is the hex of the key's hashCode, which is shorter and varies in
            // length.
            return Integer.toHexString(key.hashCode());
        }
    }
}
