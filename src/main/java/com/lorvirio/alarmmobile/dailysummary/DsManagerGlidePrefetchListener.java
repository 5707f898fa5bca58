/*
 * Waits for thumbnail prefetching to finish, then passes the response, mode and start index it was
 * built with to DSManager.initCurrentPlaylist.
 */
package com.lorvirio.alarmmobile.dailysummary;

import android.util.Log;

import com.lorvirio.alarmmobile.dailysummary.model.DSResponse;
import com.lorvirio.alarmmobile.dailysummary.prefetcher.glide.GlidePrefetchListener;

class DsManagerGlidePrefetchListener implements GlidePrefetchListener {
    private static final String TAG = "DS_" + DsManagerGlidePrefetchListener.class.getSimpleName();
    private final DSManager dsManager;
    private DSResponse mDsResponse;
    private final int mMode;
    private final int mStartIndex;

    /**
     * Mode comes before start index here, the reverse of PlaylistResponseParsingListener's
     * constructor, so check the argument order.
     */
    DsManagerGlidePrefetchListener(DSManager dsManager , DSResponse response, int mode, int startIndex) {
        this.dsManager = dsManager;
        this.mDsResponse = response;
        this.mMode = mode;
        this.mStartIndex = startIndex;
    }

    @Override
    public void onPrefetchFinished() {
        Log.d(TAG, "onPrefetchFinished()");


        dsManager.initCurrentPlaylist(mDsResponse, mMode, mStartIndex);
    }
}
