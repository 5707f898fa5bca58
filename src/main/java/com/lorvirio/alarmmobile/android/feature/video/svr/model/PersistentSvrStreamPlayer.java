package com.lorvirio.alarmmobile.android.feature.video.svr.model;

import android.content.Context;

import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer;
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource;

/**
 * The player of a video recorder (SVR) stream, together with the playback state (recorder, camera,
 * date, speed) it was started from, so both move to the full screen view and back.
 */
public class PersistentSvrStreamPlayer extends PersistentStreamPlayer {

    private SVRPlayerState mSvrPlayerState;

    public PersistentSvrStreamPlayer() {
        mSvrPlayerState = new SVRPlayerState();
    }

    public PersistentSvrStreamPlayer(StreamSource streamSource, SVRPlayerState svrPlayerState) {
        mStreamSource = streamSource;
        mSvrPlayerState = svrPlayerState;
    }

    public void init(StreamSource streamSource, SVRPlayerState svrPlayerState) {
        init(streamSource);
        mSvrPlayerState = svrPlayerState;
    }

    public SVRPlayerState getSvrPlayerState() {
        return mSvrPlayerState;
    }

    /**
     * Moves the stream and its playback state into a new player for the other view.
     */
    public PersistentSvrStreamPlayer persist_2(Context context) {
        PersistentStreamPlayer persisted = persist(context, null);
        return new PersistentSvrStreamPlayer(persisted.getStreamSource(), mSvrPlayerState);
    }

    /**
     * The stream was handed off but no view took it: it is stopped.
     */
    public void cancelHandoff() {
        setIsBeingHandedOff(false);
        stop();
    }
}
