/*
 * Downloads remote files into a FileCache on an executor and delivers results to waiting callbacks
 * through a Handler. prefetch and downloadFile start one DownloadAndSaveTask per URL, writing into
 * a temp file, and track it in mTaskMap; getFile answers from the cache or waits on a download by
 * registering its callbacks in mCallbacksMap. When a task finishes, onDownloadSuccess persists the
 * temp file and posts onFileReady, or onDownloadError posts the error, and both then clear the
 * URL's callbacks and task entry. Both maps are read and written under lock.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.lorvirio.alarmmobile.dailysummary.prefetcher.cache.FileCache;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.network.DownloadAndSaveCallbacks;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.network.DownloadAndSaveTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class FilePrefetcher implements DownloadAndSaveCallbacks {

    private static final String TAG = "DS_" + FilePrefetcher.class.getSimpleName();

    private final FileCache mFileCache;

    private final DownloadAndSaveTaskFactory mTaskFactory;

    private final ExecutorService mExecutorService;

    private final Handler mHandler;
    /**
     * Guards mCallbacksMap and mTaskMap; the package-private helpers below are called here only
     * while it is held.
     */
    private final Object lock = new Object();

    /**
     * Callbacks waiting on each URL's download; after delivery the entry is set to null rather
     * than removed.
     */
    private Map<String, List<FileCallbacks>> mCallbacksMap = new HashMap<>();
    /**
     * Running task per URL; a non-null entry is exactly what isInProgress treats as in flight.
     */
    private Map<Object, DownloadAndSaveTask> mTaskMap = new HashMap<>();

    public FilePrefetcher(FileCache fileCache, DownloadAndSaveTaskFactory taskFactory,
                          ExecutorService executorService, Handler handler) {
        this.mFileCache = fileCache;
        this.mTaskFactory = taskFactory;
        this.mExecutorService = executorService;
        this.mHandler = handler;
    }

    /**
     * Queues a download for each entry that has a URL and a file name but no cached file and no
     * running task. No callbacks are registered, so results are only stored in the cache.
     */
    public void prefetch(List<FileDownloadInfo> fileDownloadInfoList) {
        if (fileDownloadInfoList == null || fileDownloadInfoList.isEmpty()) {
            return;
        }
        mFileCache.clearCache();
        synchronized (lock) {
            for (FileDownloadInfo fileDownloadInfo : fileDownloadInfoList) {
                if (fileDownloadInfo == null) {
                    continue;
                }
                String url = fileDownloadInfo.getUrl();
                String fileName = fileDownloadInfo.getFileName();
                if (isEmpty(url) || isEmpty(fileName)) {
                    continue; //Nothing to prefetch
                }
                File file = mFileCache.getFile(fileName);
                if (file == null) { //There's no correct file
                    Log.d(TAG, "prefetch: Queue task for: " + url);
                    // A URL that is already downloading gets no second task, and a null temp file
                    // is skipped without any notification.
                    File tempFile = isInProgress(url) ? null : mFileCache.createTempFile(fileName);
                    if (tempFile != null) {
                        DownloadAndSaveTask task = mTaskFactory.createTask(tempFile, this, url);
                        mTaskMap.put(url, task);
                        mExecutorService.execute(task);
                    }
                    continue;
                }
                Log.d(TAG, "prefetch: File exists for: " + url +
                        " file name: " + file.getName() +
                        " (task in progress: " + (mTaskMap.get(url) != null) + ")");
            }
        }
    }

    /**
     * With a cached file and no running task, onFileReady is called directly on the caller's
     * thread rather than posted. With a cached file and a running task, the callbacks wait for
     * that task. With no cached file, the work goes to downloadFile.
     */
    public void getFile(FileDownloadInfo fileDownloadInfo, FileCallbacks callbacks) {
        String url = fileDownloadInfo.getUrl();
        String fileName = fileDownloadInfo.getFileName();
        File file = mFileCache.getFile(fileName);
        if (file == null) {
            Log.d(TAG, "getFile: Queue task for: " + url);
            downloadFile(fileDownloadInfo, callbacks);
        } else {
            synchronized (lock) {
                if (isInProgress(url)) {
                    Log.d(TAG, "getFile: Task in progress, file exists for: " + url +
                            " file name: " + file.getName());
                    registerCallback(url, callbacks);
                } else {
                    Log.d(TAG, "getFile: File exists for: " + url + " file name: " + file.getName());
                    callbacks.onFileReady(file);
                }
            }
        }
    }

    public void downloadFile(FileDownloadInfo fileDownloadInfo, FileCallbacks callbacks) {
        synchronized (lock) {
            String url = fileDownloadInfo.getUrl();
            String fileName = fileDownloadInfo.getFileName();
            // Registering first means the callbacks get the result of either the new task or one
            // already running for this URL.
            registerCallback(url, callbacks);
            if (!isInProgress(url)) {
                // A fresh download deletes any cached file with this name before creating the temp
                // file.
                mFileCache.deleteFile(fileName);
                File file = mFileCache.createTempFile(fileName);
                if (file == null) {
                    // The posted runnable keeps its own reference to the list, so clearing the map
                    // entry next doesn't cancel this notification.
                    notifyFileError(url, new IllegalStateException("Could not create file."));
                    removeRegisteredCallbacks(url);
                } else {
                    DownloadAndSaveTask task = mTaskFactory.createTask(file, this, url);
                    mTaskMap.put(url, task);
                    mExecutorService.execute(task);
                }
            }
        }
    }

    @Override
    public void onDownloadSuccess(DownloadAndSaveTask task) {
        synchronized (lock) {
            File tempFile = task.getFile();
            String tempFileName = tempFile.getName();
            String url = task.getUrl();
            // A null result from persistFile is reported to the waiting callbacks as an
            // IOException, and the temp file is deleted.
            File fileToNotify = mFileCache.persistFile(tempFile);
            if (fileToNotify == null) {
                Log.w(TAG, "Failed to persist file: " + tempFileName);
                notifyFileError(url, new IOException("Failed to persist file"));
                tempFile.delete();
            } else {
                Log.d(TAG, "onDownloadSuccess: " + url + ", " + fileToNotify.getName());
                notifyFileReady(url, fileToNotify);
                // Cache size is trimmed only after a successful persist.
                mFileCache.ensureCacheSize();
            }
            // Clearing the callbacks and the task entry together under lock ends the in-progress
            // state, so a later getFile or downloadFile either reads the cache or starts a fresh
            // task.
            removeRegisteredCallbacks(url);
            mTaskMap.remove(url);
        }
    }

    @Override
    public void onDownloadError(DownloadAndSaveTask task, Throwable e) {
        synchronized (lock) {
            File file = task.getFile();
            String url = task.getUrl();
            Log.d(TAG, "onDownloadError: " + url + ", " + file.getAbsolutePath() + ", " + e.getMessage());
            notifyFileError(url, e);
            file.delete();
            removeRegisteredCallbacks(url);
            mTaskMap.remove(url);
        }
    }

    /**
     * Removing and then re-adding keeps one copy of each callbacks object per URL, compared by
     * equals, and moves it to the end; registering A, B, A leaves [B, A].
     */
    void registerCallback(String url, FileCallbacks callbacks) {
        List<FileCallbacks> callbacksList = mCallbacksMap.get(url);
        if (callbacksList == null) {
            callbacksList = new ArrayList<>();
            mCallbacksMap.put(url, callbacksList);
        } else {
            //Make sure that callbacks is added only once
            callbacksList.remove(callbacks);
        }
        callbacksList.add(callbacks);
    }

    void removeRegisteredCallbacks(String url) {
        // A null entry counts as absent for registerCallback, which then creates a new list, and
        // the notify methods skip it.
        mCallbacksMap.put(url, null);
    }

    boolean isInProgress(String url) {
        return mTaskMap.get(url) != null;
    }

    /**
     * Posts only when someone is waiting; the runnable holds the list itself, so later map changes
     * for the URL don't affect this delivery.
     */
    void notifyFileError(String url, Throwable e) {
        List<FileCallbacks> callbacksList = mCallbacksMap.get(url);
        if (callbacksList != null && !callbacksList.isEmpty()) {
            mHandler.post(new NotifyFileErrorRunnable(callbacksList, e));
        }
    }

    void notifyFileReady(String url, File persistedFile) {
        List<FileCallbacks> callbacksList = mCallbacksMap.get(url);
        if (callbacksList != null && !callbacksList.isEmpty()) {
            mHandler.post(new NotifyFileReadyRunnable(callbacksList, url, persistedFile));
        }
    }

    boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }
}
