package com.lorvirio.alarmmobile.dailysummary.listeners;

/**
 * What the client of {@link com.lorvirio.alarmmobile.dailysummary.DSManager} hears about the
 * playlist and the user's actions on it.
 */
public interface DSPlayListListener {

    void onPlayListProcessed();

    void onPlayListStarted();

    void onPlayListEnded();

    void onEventStarted(int index);

    void onEventEnded(int index);

    void onEventSelected();

    void onScrollStarted();

    void onPlayPressed();

    void onPausePressed();
}
