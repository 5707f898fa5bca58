/*
 * Receives the result of playlist parsing. A successful response moves on to thumbnail prefetching
 * with the stored mode and start index, while a parsing exception is logged and reported to
 * DSManager as PLAYLIST_PARSE_ERROR.
 */
package com.lorvirio.alarmmobile.dailysummary;

import android.util.Log;

import com.lorvirio.alarmmobile.dailysummary.listeners.DSErrorListener;
import com.lorvirio.alarmmobile.dailysummary.model.DSResponse;
import com.lorvirio.alarmmobile.dailysummary.parser.ResponseParsingListerner;

class PlaylistResponseParsingListener implements ResponseParsingListerner {
    private static final String TAG = "DS_" + PlaylistResponseParsingListener.class.getSimpleName();

    private DSManager dsManager;
    private final int mStartIndex;
    private int mMode;

    /**
     * Start index comes before mode here, the reverse of DsManagerGlidePrefetchListener's
     * constructor, so check the order when passing them along.
     */
    PlaylistResponseParsingListener(DSManager dsManager, int startIndex, int mode) {
        this.dsManager = dsManager;
        this.mStartIndex = startIndex;
        this.mMode = mode;
    }

    @Override
    public void onResult(DSResponse response) {
        Log.d(TAG, "onResult(response: " + response +")");

        // Playback setup is not started here; only thumbnail prefetching is requested, carrying
        // mode and start index forward.
        dsManager.prefetchThumbnails(response, mMode, mStartIndex);
    }

    @Override
    public void onError(Exception e) {
        Log.w(TAG, "Error parsing playlist", e);
        dsManager.notifyError(DSErrorListener.ErrorCode.PLAYLIST_PARSE_ERROR, -1);
    }
}
