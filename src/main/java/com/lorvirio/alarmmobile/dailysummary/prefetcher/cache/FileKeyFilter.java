package com.lorvirio.alarmmobile.dailysummary.prefetcher.cache;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the persisted file of one key; its temporary file does not match.
 */
class FileKeyFilter implements FileFilter {

    private final String mFileName;

    FileKeyFilter(FileNameAlgorithm fileNameAlgorithm, String key) {
        mFileName = fileNameAlgorithm.getFileName(key);
    }

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().equals(mFileName);
    }
}
