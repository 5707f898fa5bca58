package com.lorvirio.alarmmobile.android.feature.video.live.model;

import com.lorvirio.alarmmobile.android.videostreamer.Identifier;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the streams that one video screen leaves running for the next, with what the next screen
 * needs to go on with them (the Nest media session, the picture's aspect ratio). Everything is
 * looked up by stream identifier, that is by camera MAC address, and taken out when read.
 */
public class StreamHandoffHelper {

    private final Map<Identifier, PersistentStreamPlayer> mActiveStreams = new HashMap<>();
    private final Map<Identifier, String> mNestMediaSessionIds = new HashMap<>();
    private final Map<Identifier, Float> mAspectRatios = new HashMap<>();

    public synchronized void registerActiveStream(PersistentStreamPlayer persistentStreamPlayer) {
        mActiveStreams.put(persistentStreamPlayer.getIdentifier(), persistentStreamPlayer);
    }

    public synchronized PersistentStreamPlayer unregisterActiveStream(Identifier identifier) {
        return mActiveStreams.remove(identifier);
    }

    public synchronized boolean hasActiveStreamForCamera(CameraMemberModel cameraMemberModel) {
        return mActiveStreams.containsKey(cameraMemberModel.toIdentifier());
    }

    public synchronized boolean hasAnyActiveStreams() {
        return !mActiveStreams.isEmpty();
    }

    public synchronized void registerNestMediaSessionId(PersistentStreamPlayer persistentStreamPlayer, String mediaSessionId) {
        mNestMediaSessionIds.put(persistentStreamPlayer.getIdentifier(), mediaSessionId);
    }

    public synchronized String unregisterNestMediaSessionId(Identifier identifier) {
        return mNestMediaSessionIds.remove(identifier);
    }

    public synchronized void registerAspectRatio(Identifier identifier, Float aspectRatio) {
        mAspectRatios.put(identifier, aspectRatio);
    }

    public synchronized Float unregisterAspectRatio(Identifier identifier) {
        return mAspectRatios.remove(identifier);
    }
}
