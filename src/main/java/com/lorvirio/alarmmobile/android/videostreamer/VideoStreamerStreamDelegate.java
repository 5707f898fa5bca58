package com.lorvirio.alarmmobile.android.videostreamer;

/**
 * Receives the events of a native {@link VideoStreamerStream}: its state and the video it
 * decodes, as H.264 parameter sets and NAL units.
 */
public abstract class VideoStreamerStreamDelegate {

    public abstract void streamDidStartStreaming(VideoStreamerStream stream);

    public abstract void streamDidFailToConnect(VideoStreamerStream stream);

    public abstract void streamDidEnd(VideoStreamerStream stream);

    public abstract void streamDidStop(VideoStreamerStream stream);

    public abstract void streamStabilityStateChanged(VideoStreamerStream stream, boolean isStable);

    public abstract void didReceiveError(String source, String message, String debug);

    public abstract void didReceiveParameterSets(byte[] sps, byte[] pps, byte[] spsWithoutStartCodes, byte[] ppsWithoutStartCodes);

    public abstract void didReceiveVideoNalu(byte[] nalu, long timeStampInSeconds);

    public abstract void didReceiveInvalidNalu(int rawNaluType);
}
