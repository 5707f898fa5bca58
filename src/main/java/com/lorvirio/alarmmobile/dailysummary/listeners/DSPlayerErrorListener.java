package com.lorvirio.alarmmobile.dailysummary.listeners;

/**
 * Errors of the player view, which does not know the index of the event.
 */
public interface DSPlayerErrorListener extends DSErrorListener {

    void onError(ErrorCode errorCode);
}
