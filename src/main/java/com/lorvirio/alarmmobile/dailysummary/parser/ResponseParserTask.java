/*
 * Runs DSResponseParser on a background thread as an AsyncTask and reports the outcome to a
 * listener from onPostExecute. doInBackground returns either the parsed response or the caught
 * IOException as a plain Object, and onPostExecute tells the two apart by type.
 */
package com.lorvirio.alarmmobile.dailysummary.parser;

import android.os.AsyncTask;
import android.util.Log;

import com.lorvirio.alarmmobile.dailysummary.model.DSResponse;

import java.io.IOException;

public class ResponseParserTask extends AsyncTask<String, Void, Object> {

    private static final String TAG = ResponseParserTask.class.getSimpleName();

    private final DSResponseParser mResponseParser;
    private final ResponseParsingListerner mResponseParsingListener;

    public ResponseParserTask(DSResponseParser responseParser, ResponseParsingListerner mResponseParsingListener) {
        mResponseParser = responseParser;
        this.mResponseParsingListener = mResponseParsingListener;
    }

    @Override
    protected Object doInBackground(String... strings) {
        // Only the first string is parsed. With no argument, or after cancellation, the result is
        // null.
        if (strings.length > 0) {
            try {
                DSResponse response = mResponseParser.parse(strings[0]);
                if (!isCancelled()) {
                    Log.d(TAG, "doInBackground: Response parsed, returning value");
                    return response;
                }
            } catch (IOException e) {
                if (!isCancelled()) {
                    return e;
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // A null result matches neither branch, so the listener hears nothing in that case.
        if (o instanceof DSResponse) {
            mResponseParsingListener.onResult((DSResponse) o);
        } else if (o instanceof Exception) {
            Exception e = (Exception) o;
            Log.w(TAG, "parsePlaylist: ErrorParsing playlist", e);
            mResponseParsingListener.onError(e);
        }
    }
}
