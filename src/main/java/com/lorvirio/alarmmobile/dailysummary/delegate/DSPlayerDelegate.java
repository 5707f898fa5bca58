/*
 * Declares the controls for a cued event: cue, clear, play, pause, resume, stop, and whether it is
 * playing.
 */
package com.lorvirio.alarmmobile.dailysummary.delegate;

import com.lorvirio.alarmmobile.dailysummary.model.DSEvent;

public interface DSPlayerDelegate {

    void delegateCueEvent(DSEvent event);

    void delegateClear();

    void delegateResume();

    void delegatePlay();

    void delegatePause();

    boolean delegateIsPlaying();

    void delegateStop();
}
