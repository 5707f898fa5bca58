package com.lorvirio.alarmmobile.android.feature.video.live.model;

/**
 * Told how a motion JPEG (still frame) stream's connection is going. The frames themselves are
 * read from the stream's frame queue.
 */
public interface MjpegStreamListener {
    void onStateConnecting();

    /**
     * @param connectionType how the stream is reached, e.g. "DIRECT" or "VPN"
     */
    void onStateConnected(String connectionType);

    void onStateCantConnect();

    void onStateStreamEnded();
}
