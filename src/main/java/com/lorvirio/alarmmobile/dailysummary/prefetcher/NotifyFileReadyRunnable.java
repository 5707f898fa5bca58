/*
 * When run, logs the URL and then hands the same ready file to each callback of a list, in list
 * order. The constructor keeps the list by reference, so the callbacks notified are those in the
 * list when run executes, not when the runnable was created.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher;

import android.util.Log;

import java.io.File;
import java.util.List;

class NotifyFileReadyRunnable implements Runnable {

    private static final String TAG = "DS_" + NotifyFileReadyRunnable.class.getSimpleName();

    private final List<FileCallbacks> mCallbacksList;
    private final String mUrl;
    private final File mFile;

    NotifyFileReadyRunnable(List<FileCallbacks> callbacksList, String url, File file) {
        mCallbacksList = callbacksList;
        mUrl = url;
        mFile = file;
    }

    @Override
    public void run() {
        Log.d(TAG, "File ready for: " + mUrl);
        for (FileCallbacks callbacks : mCallbacksList) {
            callbacks.onFileReady(mFile);
        }
    }
}
