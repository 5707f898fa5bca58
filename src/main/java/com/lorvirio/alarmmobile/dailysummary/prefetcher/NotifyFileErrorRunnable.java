/*
 * When run, passes one error to each callback of a list, in list order. The list is stored by
 * reference rather than copied, so it is read only at run time and not at construction.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher;

import java.util.List;

class NotifyFileErrorRunnable implements Runnable {

    private final List<FileCallbacks> mCallbacksList;
    private final Throwable mThrowable;

    NotifyFileErrorRunnable(List<FileCallbacks> callbacksList, Throwable throwable) {
        mCallbacksList = callbacksList;
        mThrowable = throwable;
    }

    @Override
    public void run() {
        for (FileCallbacks callbacks : mCallbacksList) {
            callbacks.onFileError(mThrowable);
        }
    }
}
