/*
 * Creates download tasks that all share the one ConnectionFactory this factory holds. Each call
 * builds a fresh task from the target file, its callbacks and the URL, so tasks differ only in
 * what they fetch and where they save it.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher;

import com.lorvirio.alarmmobile.dailysummary.prefetcher.network.ConnectionFactory;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.network.DownloadAndSaveCallbacks;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.network.DownloadAndSaveTask;

import java.io.File;

public class DownloadAndSaveTaskFactory {

    private final ConnectionFactory mConnectionFactory = new ConnectionFactory();

    public DownloadAndSaveTask createTask(File file, DownloadAndSaveCallbacks callbacks, String url) {
        return new DownloadAndSaveTask(file, callbacks, url, mConnectionFactory);
    }
}
