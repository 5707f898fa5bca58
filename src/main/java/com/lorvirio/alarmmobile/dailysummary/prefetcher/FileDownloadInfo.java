package com.lorvirio.alarmmobile.dailysummary.prefetcher;

/**
 * A file to download: its URL and the cache key it is stored under.
 */
public class FileDownloadInfo {

    private final String mUrl;
    private final String mFileName;

    public FileDownloadInfo(String url, String fileName) {
        mUrl = url;
        mFileName = fileName;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getFileName() {
        return mFileName;
    }
}
