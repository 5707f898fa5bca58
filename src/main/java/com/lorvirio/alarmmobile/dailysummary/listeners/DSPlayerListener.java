package com.lorvirio.alarmmobile.dailysummary.listeners;

public interface DSPlayerListener {

    void onEventPlaybackStarted();

    void onEventPlaybackEnded();

    void onEventProgressUpdate(float progress);

    /**
     * The user tapped the player to resume.
     */
    void onStart();

    /**
     * The user tapped the player to pause.
     */
    void onPause();
}
