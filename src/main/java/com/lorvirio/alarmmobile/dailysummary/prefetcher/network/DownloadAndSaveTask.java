/*
 * A Runnable that downloads one URL over HTTP into a given file and reports the result to
 * callbacks. run calls downloadAndSave and then reports either success, or the IOException that
 * stopped it. The task passes itself to the callbacks, so they can read its URL and file.
 */
package com.lorvirio.alarmmobile.dailysummary.prefetcher.network;

import android.util.Log;

import androidx.annotation.VisibleForTesting;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class DownloadAndSaveTask implements Runnable {

    private static final String TAG = DownloadAndSaveTask.class.getSimpleName();

    private final String mUrl;
    private final File mFile;
    private final DownloadAndSaveCallbacks mCallbacks;
    private final ConnectionFactory mConnectionFactory;

    public DownloadAndSaveTask(File file, DownloadAndSaveCallbacks callbacks, String url, ConnectionFactory connectionFactory) {
        this.mCallbacks = callbacks;
        this.mUrl = url;
        this.mConnectionFactory = connectionFactory;
        this.mFile = file;
    }

    @Override
    public void run() {
        try {
            Log.d(TAG, "Started download of: " + mUrl + "\n -- into: " + mFile.getAbsolutePath());
            downloadAndSave(mUrl, mFile);
            // Reached only if the whole body was written without an IOException. Other exceptions
            // are not caught and skip both callbacks.
            mCallbacks.onDownloadSuccess(this);
        } catch (IOException e) {
            mCallbacks.onDownloadError(this, e);
        }
    }

    public File getFile() {
        return mFile;
    }

    public String getUrl() {
        return mUrl;
    }

    @VisibleForTesting
    void downloadAndSave(String url, File file) throws IOException {
        HttpURLConnection conn = mConnectionFactory.createHttpConnection(url);
        try {
            conn.connect();
            // Try-with-resources closes the output stream and then the input stream, before the
            // finally block disconnects.
            try (InputStream input = conn.getInputStream();
                 OutputStream output = createOutputStream(file)) {
                byte data[] = new byte[1024];
                int count;
                // Copies the body in 1024-byte chunks. read returns -1 at end of stream, which
                // ends the loop.
                while ((count = input.read(data)) > 0) {
                    output.write(data, 0, count);
                }
            }
        } finally {
            // In the finally block, so the connection is released even when connect or the copy
            // throws.
            conn.disconnect();
        }
    }

    @VisibleForTesting
    OutputStream createOutputStream(File file) throws FileNotFoundException {
        // Overridable for tests. FileOutputStream truncates any existing content of the file.
        return new FileOutputStream(file);
    }
}
