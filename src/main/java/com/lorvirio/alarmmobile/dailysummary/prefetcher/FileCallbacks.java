/*
 * Receives either the finished file or the error that prevented it.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher;

import java.io.File;

public interface FileCallbacks {

    void onFileReady(File file);

    void onFileError(Throwable throwable);
}
