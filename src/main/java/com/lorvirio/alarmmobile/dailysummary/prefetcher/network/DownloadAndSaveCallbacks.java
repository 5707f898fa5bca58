package com.lorvirio.alarmmobile.dailysummary.prefetcher.network;

/**
 * Called on the download thread.
 */
public interface DownloadAndSaveCallbacks {

    void onDownloadSuccess(DownloadAndSaveTask task);

    void onDownloadError(DownloadAndSaveTask task, Throwable e);
}
