package com.lorvirio.alarmmobile.dailysummary.delegate;

import com.lorvirio.alarmmobile.dailysummary.listeners.DSErrorListener;

/**
 * How the players report back to the view; progress runs from 0 to 100.
 */
public interface DSPlayerCallback {

    void onProgress(float progress);

    void onPlaybackStart();

    void onPlaybackEnd();

    void onError(DSErrorListener.ErrorCode errorCode);
}
